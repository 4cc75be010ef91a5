/*
 * Static helpers for the year-check screens. They join contact names, map check types to labels,
 * style status tags, serialise a list record into a JSON detail string with Gson, and preview
 * attached files. Preview runs the URL through getExtension and isImage. Images go to a picture
 * viewer. Other files are resolved to a local path under the app root and opened through a
 * FileProvider URI and an ACTION_VIEW intent, or downloaded after the user confirms if no local
 * copy exists.
 */
package com.bit.elevatorProperty.yearcheck.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.communityProperty.utils.DownloadUtils;
import com.bit.communityProperty.utils.FileUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailBean;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckListBean;
import com.bit.elevatorProperty.utils.ShowPictureUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class YearCheckStrUtil {
    //获取年检人员姓名
    public static String getCheckPersonString(List<YearCheckListBean.RecordsDTO.ContactInfoSetDTO> contactInfoSet) {
        // Names are joined with "、": [A, B, C] gives "A、B、C", and a null or empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (contactInfoSet != null && contactInfoSet.size() > 0) {
            for (int i = 0; i < contactInfoSet.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(contactInfoSet.get(i).getUserName());
                } else {
                    stringBuilder.append("、" + contactInfoSet.get(i).getUserName());
                }
            }
        }
        return stringBuilder.toString();
    }

    //获取年检类型
    public static String getCheckType(int type) {
        // Only codes 1 to 3 have labels; any other code returns "".
        if (type == 1) {
            return "定期检验";
        } else if (type == 2) {
            return "自行检测";
        } else if (type == 3) {
            return "监督检验";
        }
        return "";
    }

    //获取检验标签
    public static void getStatusTag(int status, TextView textView) {
        // Statuses 1 to 4 set text, text colour and background together; any other value leaves
        // the TextView exactly as it was.
        if (status == 1) {//未到期
            textView.setText("未到期");
            textView.setTextColor(Color.parseColor("#57D8C1"));
            textView.setBackgroundColor(Color.parseColor("#E7FBF8"));
        } else if (status == 2) {//即将到期
            textView.setText("即将到期");
            textView.setTextColor(Color.parseColor("#6392FF"));
            textView.setBackgroundColor(Color.parseColor("#EEF3FF"));
        } else if (status == 3) {//本月待检
            textView.setText("本月待检");
            textView.setTextColor(Color.parseColor("#FF9900"));
            textView.setBackgroundColor(Color.parseColor("#FFF3E1"));
        } else if (status == 4) {//已超期
            textView.setText("已超期");
            textView.setTextColor(Color.parseColor("#FF6666"));
            textView.setBackgroundColor(Color.parseColor("#FFEFEF"));
        }
    }

    //年检详情字符串
    public static String getDetailString(YearCheckListBean.RecordsDTO recordsDTO) {
        // Copies the list record's fields into a detail bean under the detail bean's own names
        // (buildName to buildingName, checkType to type). The contact list becomes one joined
        // string before Gson serialises the whole bean.
        YearCheckDetailBean yearCheckDetailBean = new YearCheckDetailBean();
        yearCheckDetailBean.setId(recordsDTO.getId());
        yearCheckDetailBean.setElevatorName(recordsDTO.getElevatorName());
        yearCheckDetailBean.setRegisterCode(recordsDTO.getRegisterCode());
        yearCheckDetailBean.setCommunityName(recordsDTO.getCommunityName());
        yearCheckDetailBean.setBuildingName(recordsDTO.getBuildName());
        yearCheckDetailBean.setProjectName(recordsDTO.getProjectName());
        yearCheckDetailBean.setType(recordsDTO.getCheckType());
        yearCheckDetailBean.setStatus(recordsDTO.getStatus());
        yearCheckDetailBean.setNextStartTime(recordsDTO.getNextCheckStartTime());
        yearCheckDetailBean.setNextEndTime(recordsDTO.getNextCheckEndTime());
        yearCheckDetailBean.setPerson(getCheckPersonString(recordsDTO.getContactInfoSet()));
        Gson gson = new Gson();
        return gson.toJson(yearCheckDetailBean);
    }

    //获取文件格式
    public static String getExtension(String url) {
        // A null or empty URL gives "" rather than null, so callers can pass the result straight
        // to isImage.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String extension = "";
        int lastIndexOfDot = (url.lastIndexOf("."));
        // Takes the text after the last dot, keeping its case, and only when a dot exists and is
        // not the last character: "report.PDF" gives "PDF" and "report." gives "".
        if (lastIndexOfDot != -1 && lastIndexOfDot < url.length() - 1) {
            extension = url.substring(lastIndexOfDot + 1);
        }
        return extension;
    }


    public static boolean isImage(String formatName) {
        // Case-insensitive match on jpg, png and jpeg only. The argument must be non-null, which
        // getExtension's result always is.
        return formatName.equalsIgnoreCase("jpg") || formatName.equalsIgnoreCase("png") || formatName.equalsIgnoreCase("jpeg");
    }

    //预览
    public static void previewFile(Activity activity, Handler handler, String url) {
        // A null URL does nothing.
        if (url != null) {
            String extension = getExtension(url);
            if (isImage(extension)) {
                ShowPictureUtils.showPicture(activity, url);
            } else {
                String dir = FileUtil.getAppRootPath(BaseApplication.getInstance()).getAbsolutePath();
                // The URL itself is used as a path relative to the app root directory, and the
                // same string later names the downloaded file.
                File file = new File(dir + File.separator + url);
                // Preview stops silently if the resolved path is not inside the root directory,
                // for example when the URL contains "../".
                if (!isInsideDir(new File(dir), file)) {
                    return;
                }
                // With no local copy, the user must confirm before the download starts; the URL is
                // passed as both the source and the file name. This method does not open the file
                // after downloading.
                if (!file.exists()) {
                    // 需要确认下载
                    DialogUtil.getInstance().centerConfirmDialog(activity, "", "下载文件",
                            () -> {
                                // 这里使用url作为文件名
                                DownloadUtils.getInstance().download(activity, handler, url, url, false);
                            });
                } else {
                    startWithThird(activity, file.getAbsolutePath());
                }
            }
        }
    }

    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links. Appending the separator stops
            // "/root2/x" from passing as inside "/root", and the root itself does not count as
            // inside. An IOException counts as outside.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //调用系统方式打开文件
    public static void startWithThird(Context context, String filePath) {
        File folderFile = new File(filePath);
        // FileProvider needs this authority to match a provider declared for the app; it turns the
        // file into a content URI that other apps can open.
        Uri uri = FileProvider.getUriForFile(context, "com.bit.communityProperty.fileprovider", folderFile);

        // The type is null when the extension has no known MIME type.
        String type = getMimeType(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Without this grant, the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checking for a handler first avoids an ActivityNotFoundException; if none is found, a
        // toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShort("没有可处理此文件的应用程序");
        }
    }

    //获取文件类型
    public static String getMimeType(String url) {
        String type = null;
        // The extension is read from the path string, and the type stays null when MimeTypeMap
        // knows no mapping for it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            //通过往MimeTypeMap里面输入文件的格式得到其对于的文件类型
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
