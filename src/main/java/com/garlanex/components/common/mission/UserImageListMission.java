/*
 * Loads pages of the signed-in user's images from one folder. doLoadData builds the images URL
 * from the user id, adds folder_id to the shared parameter map and passes the URL through
 * OkHttpUtil.addPrivateGet. It then issues the list request and hands a successful result to
 * notifyLoadDataComplete. The returned Call is kept so that cancel can abort it.
 */
package com.garlanex.components.common.mission;

import com.google.gson.reflect.TypeToken;
import com.garlanex.components.common.platform.images.UserImageManager;
import im.zebra.user.UserManager;
import com.garlanex.components.util.http.OkHttpListCallBack;
import com.garlanex.components.util.http.OkHttpUtil;
import com.garlanex.components.util.model.BaseListDataModel;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class UserImageListMission extends PagedListMission<UserImageManager.UserImage> {
    private long mFolderId;
    private Call mCall;

    public UserImageListMission(long folderId) {
        mFolderId = folderId;
    }

    /**
     * 加载指定页的用户图片
     *
     * @param pageNumber page number
     */
    @Override
    protected void doLoadData(int pageNumber) {
        Type type = new TypeToken<BaseListDataModel<UserImageManager.UserImage>>() {
        }.getType();
        UserManager userManager = UserManager.getInstance();
        // Without a UserManager instance no request is made, and the error is reported with code
        // 0.
        if (userManager == null) {
            notifyError("未登录", 0);
            return;
        }
        String path = "%sapi/v1/users/%s/images?force_folder=1";
        // For example, user id 42 gives "v5/api/v1/users/42/images?force_folder=1".
        String url2 = String.format(Locale.ENGLISH, path, "v5/", userManager.getUserId());
        Map<String, String> param = getParams();
        // This writes into the map returned by getParams, so folder_id stays in it for every later
        // page.
        param.put("folder_id", String.valueOf(mFolderId));
        url2 = OkHttpUtil.addPrivateGet(url2, param);
        // Each page replaces mCall, so cancel can abort only the most recent request.
        mCall = OkHttpUtil.getInstance().getListData(type, url2, new OkHttpListCallBack<UserImageManager.UserImage>() {
            @Override
            public void onLoadSuccess(BaseListDataModel.Result<UserImageManager.UserImage> result) {
                UserImageListMission.this.notifyLoadDataComplete(result);
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
