/*
 * Describes one school fee item, the element type of OrderDetailInfo's schoolFeeInfos list, as six
 * Strings with plain getter/setter pairs.
 */
package com.dorrito.bean;

//学校费用详情类
public class SchoolFeeInfo {

    String task_name;//任务名称

    String project_name;//项目名称

    String order_type_name;//缴费类型

    /**
     * The three amounts are independent Strings, and nothing here keeps arrearage equal to
     * receivable minus prodeeds. With receivable "100" and prodeeds "40", for example, whoever
     * fills the object must set arrearage to "60" itself.
     */
    String receivable;//总金额

    String prodeeds;//已缴费金额

    String arrearage;//欠费金额

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getReceivable() {
        return receivable;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    public String getProdeeds() {
        return prodeeds;
    }

    public void setProdeeds(String prodeeds) {
        this.prodeeds = prodeeds;
    }

    public String getArrearage() {
        return arrearage;
    }

    public void setArrearage(String arrearage) {
        this.arrearage = arrearage;
    }
}
