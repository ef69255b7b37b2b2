/*
 * Contract for loading images over the network and returning a cached path, with stop and close
 * controls and an AsyPublish hook for progress and cancellation.
 */
package com.garlanex.components.util.myproject;

public interface IAccessNetwork {
    /**
     * 从网络加载图片
     *
     * @return 返回缓存的路径
     */
    public abstract String getBitmapFromNetwork(String path, String url, AsyPublish publish, int width);

    // 停止
    void stop();

    //关闭
    void close();

    // 是否停止
    boolean isStop();

    /**
     * 推荐使用此方法加载
     */
    void startLoadImage(NetworkPhotoTask values);


    public interface AsyPublish {
        void publishProgressDevelopment(Integer... values);

        boolean isCancel();
    }
}
