package org.mj.zippo.bean;

/**
 * One step of a task: the image path (relative to picbaseUrl) and the step's text.
 */
public class TaskItemBean {
    private String url;
    private String title;

    /**
     * Both values are kept as given. url still needs picbaseUrl in front.
     */
    public TaskItemBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
