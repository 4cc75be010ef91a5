/*
 * Turns a filled report template into a JSON content array for submission, checking required items
 * and stopping at the first one that fails. It also gathers the image and signature files of a
 * template into one upload bean, each pairing a local path with an upload name. parseDetail goes
 * the other way and reads a report detail JSON string into typed content beans. The integer item
 * type chooses the value format throughout: 1, 3, 4 and 5 hold a text result, 2 an image list, 6 a
 * signature and 7 a list of check items.
 */
package com.bit.communityProperty.module.securityControl;

import android.text.TextUtils;

import com.bit.communityProperty.bean.securitycontrol.ControlReportTemplate;
import com.bit.communityProperty.bean.securitycontrol.ReportDetailBean;
import com.bit.communityProperty.bean.securitycontrol.SubmitBean;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssUploadListBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ControlUtil {

    /**
     * 过滤提交数据
     */
    public static SubmitBean filterSubmit(List<ControlReportTemplate.ContentDTO> list) {

        // Returned carrying only a message on the first failed check; content is set on it only
        // after every item passes.
        SubmitBean bean = new SubmitBean();

        // Any exception inside, such as a null list or a null image list, makes the method return
        // null, so callers get one of three outcomes: null, a message, or content.
        try {
            JsonArray array = new JsonArray();

            for (ControlReportTemplate.ContentDTO contentDTO : list) {

                // Every handled item carries key, must, sort and type; the value added below
                // depends on the type.
                JsonObject initObject = new JsonObject();
                initObject.addProperty("key", contentDTO.getKey());
                initObject.addProperty("must", contentDTO.isMust());
                initObject.addProperty("sort", contentDTO.getSort());
                initObject.addProperty("type", contentDTO.getType());

                //根据不同类型添加不同的数据
                switch (contentDTO.getType()) {
                    // Types 1, 3, 4 and 5 send the text result as a string value; a type outside 1
                    // to 7 matches no case and is left out of the array entirely.
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                        if (contentDTO.isMust() && TextUtils.isEmpty(contentDTO.getResult())) {
                            bean.setMessage("尚有必填项目未填写");
                            return bean;
                        }

                        initObject.addProperty("value", contentDTO.getResult());
                        array.add(initObject);
                        break;
                    case 2:
                        // A required type 2 item needs at least one image; the value sent is an
                        // array of each image's upload name, in list order.
                        if (contentDTO.isMust() && contentDTO.getImageList().size() == 0) {
                            bean.setMessage("尚有必传图片未添加");
                            return bean;
                        }

                        JsonArray imageArray = new JsonArray();
                        for (ControlReportTemplate.ImageBean imageBean : contentDTO.getImageList()) {
                            imageArray.add(imageBean.getUpload());
                        }
                        initObject.add("value", imageArray);
                        array.add(initObject);
                        break;
                    case 6:
                        // The required check here reads the result, while the value sent is the
                        // signature upload name.
                        if (contentDTO.isMust() && TextUtils.isEmpty(contentDTO.getResult())) {
                            bean.setMessage("尚有必填项目未填写");
                            return bean;
                        }
                        String upload = contentDTO.getSignatureUpload();
                        initObject.addProperty("value", upload);
                        array.add(initObject);
                        break;
                    // Type 7 has no must check of its own; instead every check item has to be
                    // answered, whatever the must flag says.
                    case 7:
                        JsonArray valueArray = new JsonArray();
                        for (ControlReportTemplate.ItemDTO checkItem : contentDTO.getValue()) {
                            // A select of 0 on any check item stops the whole submission with a
                            // message.
                            if (checkItem.getSelect() == 0) {
                                bean.setMessage("有检查项未完成");
                                return bean;
                            }

                            JsonObject checkObject = new JsonObject();
                            checkObject.addProperty("title", checkItem.getTitle());
                            checkObject.addProperty("sort", checkItem.getSort());
                            // Only a select of 1 becomes true; any other non-zero value, for
                            // example 2, is sent as false.
                            checkObject.addProperty("result", checkItem.getSelect() == 1);
                            checkObject.addProperty("remark", checkItem.getRemark());

                            valueArray.add(checkObject);
                        }

                        initObject.add("value", valueArray);
                        array.add(initObject);
                        break;
                }
            }

            bean.setContent(array);
            return bean;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取图片上传后文件名
     *
     * @param path local file path
     */
    public static String getUploadName(String path) {

        // Builds an upload bean from this one local path and returns the first entry's name; if
        // that list is empty, get(0) throws.
        OssUploadListBean bean = OssManager.getInstance().getUploadBeanWithPath(null, path);
        return bean.getUploadList().get(0).getName();
    }

    /**
     * 获取到上传实体
     */
    public static OssUploadListBean getUploadBean(List<ControlReportTemplate.ContentDTO> list) {

        // Starts marked as not uploaded; only type 2 and type 6 items add entries, and other types
        // add nothing.
        OssUploadListBean bean = new OssUploadListBean();
        bean.setUploadSuccess(false);
        ArrayList<OssUploadListBean.OssUploadBean> uploadbeanList = new ArrayList<>();
        bean.setUploadList(uploadbeanList);

        for (ControlReportTemplate.ContentDTO contentDTO : list) {

            if (contentDTO.getType() == 2) {

                //检查试图图片属性
                if (contentDTO.getImageList().size() == 0)
                    continue;

                for (ControlReportTemplate.ImageBean iTtem : contentDTO.getImageList()) {
                    // Each image pairs its media's local path with its upload name; there is no
                    // try here, so any exception reaches the caller.
                    OssUploadListBean.OssUploadBean tempUploadBean = new OssUploadListBean.OssUploadBean(iTtem.getMedia().getPath(), iTtem.getUpload());
                    uploadbeanList.add(tempUploadBean);
                }
            } else if (contentDTO.getType() == 6) {

                // A signature with no upload name adds nothing; otherwise the result string is
                // passed in the local path position, as the media path is for images.
                if (TextUtils.isEmpty(contentDTO.getSignatureUpload()))
                    continue;

                OssUploadListBean.OssUploadBean tempUploadBean = new OssUploadListBean.OssUploadBean(contentDTO.getResult(), contentDTO.getSignatureUpload());
                uploadbeanList.add(tempUploadBean);
            }
        }

        return bean;
    }

    /**
     * 解析报告详情数据
     */
    public static ReportDetailBean parseDetail(String json) {

        // Gson fills every plain field first; content is then rebuilt by hand below because its
        // value is a string, an array of strings or an array of objects, depending on the item's
        // type.
        ReportDetailBean bean = new Gson().fromJson(json, ReportDetailBean.class);
        // A failure in the manual pass is printed and swallowed, so the bean from the first parse
        // is still returned, with content as Gson left it if setContent is never reached.
        try {
            JsonObject initObject = new Gson().fromJson(json, JsonObject.class);

            // Without a content key, the content Gson produced stays in place.
            if (initObject.has("content")) {

                List<ReportDetailBean.ContentBean> list = new ArrayList<>();

                JsonArray array = initObject.getAsJsonArray("content");

                for (int i = 0; i < array.size(); i++) {
                    ReportDetailBean.ContentBean contentBean = new ReportDetailBean.ContentBean();
                    JsonObject tempObject = array.get(i).getAsJsonObject();

                    contentBean.setKey(tempObject.get("key").getAsString());
                    // An explicit JSON null for must reads as false.
                    contentBean.setMust(tempObject.get("must") != JsonNull.INSTANCE && tempObject.get("must").getAsBoolean());
                    contentBean.setType(tempObject.get("type").getAsInt());
                    contentBean.setSort(tempObject.get("sort").getAsInt());

                    // Types 1 and 6 keep the value as a string and types 2 and 7 as lists; types
                    // 3, 4, 5 and any others get key, must, type and sort but no value.
                    if (contentBean.getType() == 1) {
                        contentBean.setStringValue(tempObject.get("value").getAsString());
                    } else if (contentBean.getType() == 2) {
                        JsonElement element = tempObject.get("value");
                        // A value that is not an array leaves the string list unset instead of
                        // failing.
                        if (element.isJsonArray()) {
                            List<String> imageList = new ArrayList<>();
                            JsonArray imageArray = element.getAsJsonArray();
                            for (JsonElement jsonElement : imageArray) {
                                imageList.add(jsonElement.getAsString());
                            }
                            contentBean.setStringList(imageList);
                        }
                    } else if (contentBean.getType() == 6) {
                        contentBean.setStringValue(tempObject.get("value").getAsString());
                    } else if (contentBean.getType() == 7) {
                        JsonElement element = tempObject.get("value");
                        if (element.isJsonArray()) {

                            List<ReportDetailBean.CheckItem> itemList = new ArrayList<>();
                            JsonArray itemArray = element.getAsJsonArray();
                            for (JsonElement jsonElement : itemArray) {
                                JsonObject initItem = jsonElement.getAsJsonObject();
                                ReportDetailBean.CheckItem item = new ReportDetailBean.CheckItem();
                                item.setTitle(initItem.get("title").getAsString());
                                item.setSort(initItem.get("sort").getAsInt());
                                item.setResult(initItem.get("result").getAsBoolean());
                                JsonElement remark = initItem.get("remark");
                                // A missing or null remark becomes null rather than throwing.
                                item.setRemark(remark == null || remark.isJsonNull() ? null : remark.getAsString());
                                itemList.add(item);
                            }

                            contentBean.setCheckItemList(itemList);
                        }
                    }

                    list.add(contentBean);
                }

                bean.setContent(list);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return bean;
    }
}
