/*
 * Shows up to six NERtc video views in one layout, sized by how many role-1 users are in the call.
 * init builds a pool of six VCFace views and records the container size after a delay. setPersons
 * filters the user list and, a second later, calls relayout on the UI thread. relayout first
 * unbinds the canvases of the previous list, removes all child views, then adds faces as one full
 * view, a full view plus a corner view, or a 2x2 or 3x2 grid, binding each to the local or a
 * remote stream. lastList and personNumber carry the previous layout into the next call.
 */
package com.bit.talkielibrary20.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bit.talkielibrary20.AVChatVeda;
import com.bit.talkielibrary20.Const;
import com.bit.talkielibrary20.box.UsersCache;
import com.bit.talkielibrary20.info.UserInfo;
import com.bit.talkielibrary20.util.TalkieLibraryUtil;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;

import java.util.ArrayList;
import java.util.List;

/*
 * 多路视频显示 surface 为主容器容纳t VCFace 数量为多
 * */
public class MultiSurface extends MotionLayout {

    /**
     * Created with the constructing thread's Looper, so showRunnable runs on that thread and
     * setVis posts and cancels it there.
     */
    Handler handler = new Handler();

    /**
     * Kept as one instance so that setVis(false) can cancel a pending show with removeCallbacks.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            MultiSurface.this.setVisibility(VISIBLE);
        }
    };

    /*
     * 当前通话中人员
     * */
    List<UserInfo> visibleUserInfos = new ArrayList<>();

    /*
     * 之前通话人员
     * */
    List<UserInfo> lastList = new ArrayList<>();

    /**
     * Container size, captured once 1100 ms after init; until then both are 0, and the corner view
     * and grid cells built from them would be 0 pixels in size.
     */
    int width;
    int height;

    /**
     * Count of role-1 users in the last accepted layout; used only in the relayout log and reset
     * to 0 for an empty list.
     */
    int personNumber;

    public MultiSurface(Context context) {
        super(context);
    }

    public MultiSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pool of six reusable views filled by init; relayout indexes it by position, so init must run
     * first and at most six users can be shown.
     */
    List<VCFace> faces = new ArrayList<>();

    boolean init = false;

    /**
     * Read only in the single-user case when Const.devType is 0, where it decides whether local
     * preview starts; the two-person and grid cases clear it.
     */
    volatile boolean inPreview = false;

    public void init() {
        for (int i = 0; i < 6; i++) {
            VCFace vcFace = new VCFace(getContext());
            vcFace.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
            faces.add(vcFace);
        }

        TalkieLibraryUtil.i("MyFilter-MultiSurface", "触发隐藏----1，初始化");
        setVis(false);

        // Waits 1100 ms so the view has been laid out before getWidth and getHeight are read; this
        // class does not read the sizes again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init = true;
                width = getWidth();
                height = getHeight();
            }
        }, 1100);
    }

    /**
     * Showing is deferred 1000 ms, while hiding is immediate and cancels any pending show, so a
     * hide within that second wins; the callback gets the requested state at once, before the view
     * actually changes.
     */
    public void setVis(boolean vis) {
        if (vis) {
            handler.postDelayed(showRunnable, 1000);
        } else {
            handler.removeCallbacks(showRunnable);
            MultiSurface.this.setVisibility(INVISIBLE);
        }
        AVChatVeda.g().getAVChatCallBack().onVisible(vis);
    }

    /*
     * 设置当前活跃人员数量，来担任布局
     * */
    public void setPersons(List<UserInfo> userInfos) {
        // The whole update is delayed 1000 ms, and setVis adds another 1000 ms, so the view
        // appears about two seconds after this call.
        postDelayed(() -> {
            // An empty list tears everything down: it unbinds the previous canvases, removes the
            // views and resets the counter and both lists.
            if (userInfos.size() == 0) {
                setVis(false);
                releaseAllRender(lastList);
                MultiSurface.this.removeAllViews();
                personNumber = 0;
                visibleUserInfos.clear();
                lastList.clear();

                // When Const.devType is 0, face 0 goes back to full screen with the local camera
                // preview bound to it, even though no user is listed.
                if (Const.devType==0){
                    VCFace vcFace = faces.get(0);
                    // -1 is MATCH_PARENT for both width and height.
                    ConstraintLayout.LayoutParams vcLayout = new ConstraintLayout.LayoutParams(-1, -1);
                    addView(vcFace, vcLayout);

                    NERtcEx.getInstance().startVideoPreview();
                    vcFace.setZOrderMediaOverlay(true);
                    vcFace.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    NERtc.getInstance().setupLocalVideoCanvas(vcFace);

                }

                return;
            }
            // For example, roles 1, 2, 1 give r = 2 and two entries in visibleUserInfos.
            visibleUserInfos.clear();
            // only users with role 1 are laid out
            int r = 0;
            for (UserInfo userInfo : userInfos) {
                if (userInfo.getRole()==1) {
                    visibleUserInfos.add(userInfo);
                    r++;
                }
            }
            // More than six users cannot fit the view pool, so the call returns and leaves the old
            // layout, personNumber and lastList as they were, though visibleUserInfos already
            // holds the new users.
            if (r>6){
                return;
            }
            // Failures in relayout are logged, not thrown, and personNumber and lastList are
            // updated afterwards either way.
            try {
                relayout();
                // Logged before personNumber is updated, so it still shows the previous count.
                TalkieLibraryUtil.i("MyFilter-MultiSurface", "relayout faces from " + personNumber + " to " + r);
            } catch (RuntimeException e) {
                TalkieLibraryUtil.e("MyFilter-MultiSurface", e.getMessage());
            }

            personNumber = r;
            // A copy, so later clears of visibleUserInfos do not empty the list that the next
            // relayout must unbind.
            lastList = new ArrayList<>(visibleUserInfos);
        }, 1000);
    }

    /*
     * 解除之前人员的渲染画布
     * */
    void releaseAllRender(List<UserInfo> userInfos) {
        // Null or empty means nothing was bound, so there is nothing to unbind.
        if (userInfos == null || userInfos.size() == 0) {
            return;
        }
        for (UserInfo u : userInfos) {
            // The local user's canvas is cleared by matching Const.nativeUID; a remote canvas is
            // cleared only if that uid is also in UsersCache, once for each matching cache entry.
            if (u.getUid() ==Const.nativeUID) {
                NERtcEx.getInstance().setupLocalVideoCanvas(null);
            } else {
                for (UserInfo user : UsersCache.getUserInfos()) {
                    if (u.getUid()==user.getUid()) {
                        NERtcEx.getInstance().setupRemoteVideoCanvas(null, u.getUid());
                    }
                }
            }
        }
    }

    /*
     * 根据数量调整布局方式
     * */
    void relayout() {

        // Taken before unbinding; the branches below cover 1, 2 and 3 or more users, so a list
        // with no role-1 users ends with no views added.
        int currentPerson = visibleUserInfos.size();

        // Unbinds from lastList, the users bound by the previous call, before their views are
        // removed.
        releaseAllRender(lastList);
        MultiSurface.this.removeAllViews();

        // Faces get users in list order; the two-person branch reassigns them by uid further down.
        int j = 0;
        for (UserInfo u : visibleUserInfos) {
            faces.get(j).setUserInfo(u);
            j++;
        }

        if (currentPerson==1){
            int mainLayoutID = 0;

            VCFace vcFace = faces.get(mainLayoutID);
            ConstraintLayout.LayoutParams vcLayout = new ConstraintLayout.LayoutParams(-1, -1);
            addView(vcFace, vcLayout);

            // With Const.devType 1, the single user is bound as local or remote by comparing its
            // uid with Const.nativeUID.
            if (Const.devType==1) {
                vcFace.setZOrderMediaOverlay(true);
                vcFace.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                if (Const.nativeUID == vcFace.getUserInfo().getUid()) {
                    NERtcEx.getInstance().setupLocalVideoCanvas(vcFace);
                } else {
                    NERtcEx.getInstance().setupRemoteVideoCanvas(vcFace, vcFace.getUserInfo().getUid());
                }
                setVis(true);

            } else if (Const.devType==0){
                // With Const.devType 0, only the local preview can be shown here, and only while
                // inPreview is set; otherwise the view is hidden.
                if (inPreview){
                    NERtcEx.getInstance().startVideoPreview();
                    NERtcEx.getInstance().setupLocalVideoCanvas(vcFace);

                    setVis(true);

                } else {
                    setVis(false);
                }
            }
        } else if (currentPerson==2){
            inPreview = false;
             //主标示
            int mainLayoutID;
            int selfLayoutID;

            // Const.devType picks which pooled face is the full view and which is the corner view:
            // 0 uses faces 0 and 1, any other value uses faces 1 and 0.
            if (Const.devType==0){
                mainLayoutID = 0;
                selfLayoutID = 1;
            } else {
                mainLayoutID = 1;
                selfLayoutID = 0;
            }

            VCFace vcFace = faces.get(mainLayoutID);
            ConstraintLayout.LayoutParams vcLayout = new ConstraintLayout.LayoutParams(-1, -1);
            addView(vcFace, vcLayout);

            VCFace self = faces.get(selfLayoutID);
            // The corner view is a quarter of each side, pinned to the top right; for example,
            // 1080 x 1920 gives 270 x 480.
            ConstraintLayout.LayoutParams selfLayout = new ConstraintLayout.LayoutParams(width / 4, height / 4);
            selfLayout.topToTop = 0;
            selfLayout.rightToRight = 0;
            addView(self, selfLayout);

            // Media-overlay Z order and bringToFront keep the corner view drawn above the full
            // view.
            self.setZOrderMediaOverlay(true);
            self.bringToFront();

            // the big view shows otherSideUID, the small view shows the other user
            long otherSideUID = -1;
            
            // With Const.devType 1, the full view shows the first user who is not the local user;
            // with 0, it shows the local user.
            if (Const.devType==1) {
                for (UserInfo u : visibleUserInfos) {
                    if (u.getUid() != Const.nativeUID) {
                        otherSideUID = u.getUid();
                        break;
                    }
                }
            } else if (Const.devType==0) {
                otherSideUID = Const.nativeUID;
            }

            // Each user goes to the full view if its uid equals otherSideUID and to the corner
            // view otherwise, bound as local or remote by uid.
            for (UserInfo u : visibleUserInfos) {
                if (u.getUid() == otherSideUID) {

                    vcFace.setUserInfo(u);
                    vcFace.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    if (otherSideUID ==Const.nativeUID) {
                        NERtcEx.getInstance().setupLocalVideoCanvas(vcFace);
                    } else {
                        NERtcEx.getInstance().setupRemoteVideoCanvas(vcFace, u.getUid());
                    }

                } else {
                    self.setUserInfo(u);
                    self.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                    if (u.getUid()==Const.nativeUID) {
                        NERtcEx.getInstance().setupLocalVideoCanvas(self);
                    } else {
                        NERtcEx.getInstance().setupRemoteVideoCanvas(self, u.getUid());
                    }
                }
            }

            setVis(true);

        } else if (currentPerson>=3){
            inPreview = false;
            int i = 0;
            List<ConstraintLayout.LayoutParams> layoutParamsList;
            // Five or six users use the 3 x 2 grid and three or four use the 2 x 2 grid; with
            // three users, one cell stays empty.
            if (currentPerson>=5) {
                layoutParamsList= layoutParams6();
            } else {
                layoutParamsList= layoutParams4();
            }

            for (UserInfo userInfo : visibleUserInfos) {
                faces.get(i).setUserInfo(userInfo);
                // Face i takes grid cell i, so the order of visibleUserInfos fixes the positions,
                // filling left to right with the top row first.
                addView(faces.get(i), layoutParamsList.get(i));

                faces.get(i).setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
                if (userInfo.getUid() ==Const.nativeUID) {
                    NERtcEx.getInstance().setupLocalVideoCanvas(faces.get(i));
                } else {
                    NERtcEx.getInstance().setupRemoteVideoCanvas(faces.get(i), userInfo.getUid());
                }
                i++;
            }
            setVis(true);
        }
    }

    /**
     * Builds a 2 x 2 grid of half-width, half-height cells placed from the top left by margins;
     * for example, 1080 x 1920 gives 540 x 960 cells at left margins 0 and 540 and top margins 0
     * and 960.
     */
    List<ConstraintLayout.LayoutParams> layoutParams4() {
        List<ConstraintLayout.LayoutParams> layoutParamsList = new ArrayList<>();
        ConstraintLayout.LayoutParams vcLayout;
        for (int i = 0; i < 2; i++) {
            vcLayout = new ConstraintLayout.LayoutParams(width / 2, height / 2);
            vcLayout.topToTop = 0;
            vcLayout.leftToLeft = 0;
            vcLayout.leftMargin = width / 2 * i;
            vcLayout.topMargin = 0;
            layoutParamsList.add(vcLayout);
        }
        for (int i = 0; i < 2; i++) {
            vcLayout = new ConstraintLayout.LayoutParams(width / 2, height / 2);
            vcLayout.topToTop = 0;
            vcLayout.leftToLeft = 0;
            vcLayout.leftMargin = width / 2 * i;
            vcLayout.topMargin = height / 2;
            layoutParamsList.add(vcLayout);
        }
        return layoutParamsList;
    }


    /**
     * Same scheme with three columns; for example, width 1080 gives 360-wide cells at left margins
     * 0, 360 and 720, and integer division can leave a few pixels unused at the right edge.
     */
    List<ConstraintLayout.LayoutParams> layoutParams6() {
        List<ConstraintLayout.LayoutParams> layoutParamsList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ConstraintLayout.LayoutParams vcLayout = new ConstraintLayout.LayoutParams(width / 3, height / 2);
            vcLayout.topToTop = 0;
            vcLayout.leftToLeft = 0;
            vcLayout.leftMargin = width / 3 * i;
            vcLayout.topMargin = 0;
            layoutParamsList.add(vcLayout);
        }
        for (int i = 0; i < 3; i++) {
            ConstraintLayout.LayoutParams vcLayout = new ConstraintLayout.LayoutParams(width / 3, height / 2);
            vcLayout.topToTop = 0;
            vcLayout.leftToLeft = 0;
            vcLayout.leftMargin = width / 3 * i;
            vcLayout.topMargin = height / 2;
            layoutParamsList.add(vcLayout);
        }
        return layoutParamsList;
    }


}
