package com.velriria.money.bean;

import java.util.List;

/**
 * The home page data: the newbie task (may be absent) and the task list.
 */
public class TaskBridgeBean {
    /**
     * Null when the response has no newbie task. Check it before use.
     */
    private TaskBean newbietask;
    /**
     * Null if the response leaves the list out.
     */
    private List<TaskBean> task;

    public TaskBean getNewbietask() {
        return newbietask;
    }

    public void setNewbietask(TaskBean newbietask) {
        this.newbietask = newbietask;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public void setTask(List<TaskBean> task) {
        this.task = task;
    }
}
