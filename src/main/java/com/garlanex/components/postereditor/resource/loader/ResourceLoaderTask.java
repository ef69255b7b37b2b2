package com.garlanex.components.postereditor.resource.loader;

/**
 * 加载资源的任务接口，
 * 包含查询任务状态和取消任务的功能。
 */
public interface ResourceLoaderTask {

    /**
     * 取消任务
     */
    void cancel();

    /**
     * 是否已经被取消
     *
     * @return
     */
    boolean isCanceled();

    /**
     * 任务是否已经完成
     *
     * @return
     */
    boolean isFinished();

}
