package com.garlanex.components.postereditor.utils.history;

/**
 * A single reversible edit recorded in the history; HistoryManager also implements it so a whole
 * history can stand where one action is expected.
 */
public interface ChangeAction {

    /**
     * 重做
     *
     * @return
     */
    boolean redo();

    /**
     * 撤销
     *
     * @return
     */
    boolean undo();

    /**
     * 是否可以重做
     *
     * @return
     */
    boolean canRedo();

    /**
     * 是否可以撤销
     *
     * @return
     */
    boolean canUndo();

    /**
     * 合并
     *
     * @param c
     * @return
     */
    boolean merge(ChangeAction c);

    /**
     * 记录时间
     *
     * @return
     */
    long getActionTime();

    /**
     * 记录当前状态
     */
    void dump(StringBuilder sb);

    /**
     * 操作类型
     *
     * @return
     */
    String actionType();

    /**
     * 操作目标
     */
    String actionTargetName();

}
