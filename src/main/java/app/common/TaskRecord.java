package app.common;

/**
 * 任务记录数据模型类
 * 封装任务的基本信息，包括编码、标签、优先级等
 */
public class TaskRecord {
    /** 任务编码 */
    private int code;
    /** 任务标签/名称 */
    private String label;
    /** 任务优先级 */
    private int priority;

    /**
     * 构造函数
     * @param code 任务编码
     * @param label 任务标签
     * @param priority 任务优先级
     */
    public TaskRecord(int code, String label, int priority) {
        this.code = code;
        this.label = label;
        this.priority = priority;
    }

    /**
     * 获取任务编码
     * @return 任务编码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取任务标签名称
     * @return 任务标签/名称
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取任务优先级
     * @return 任务优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 设置任务优先级
     * @param priority 新的优先级值
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 设置任务标签名称
     * @param label 新的标签名称
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置任务编码
     * @param code 新的编码值
     */
    public void setCode(int code) {
        this.code = code;
    }
}
