/*
 * Holds one page of driver reviews: the counters total, limit and pos beside the list of Evaluate
 * records for that page. It is a setter-filled bean with no logic, so nothing ties the counters to
 * the list size; whoever fills it must keep them consistent.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import java.util.List;

/**
 * 评论的部分内容
 * 
 */
public class EvaluateSet {

    private int total;
    // 最大数
    private int limit;
    // 当前数
    private int pos;
    // 具体内容
    private List<Evaluate> record;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this set. It is null
     * until setRecord is called.
     */
    public List<Evaluate> getRecord() {
        return record;
    }

    public void setRecord(List<Evaluate> record) {
        this.record = record;
    }

    /**
     * One review entry with every value kept as a string, including Create_time, so no date
     * parsing or validation happens here.
     */
    public static class Evaluate {

        private String Ucode;
        private String Evaluate;
        private String Comment;
        private String CustomerName;
        private String Cellphone;
        private String Create_time;

        public String getUcode() {
            return Ucode;
        }

        public void setUcode(String ucode) {
            Ucode = ucode;
        }

        public String getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(String evaluate) {
            Evaluate = evaluate;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getCellphone() {
            return Cellphone;
        }

        public void setCellphone(String cellphone) {
            Cellphone = cellphone;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getCreate_time() {
            return Create_time;
        }

        public void setCreate_time(String create_time) {
            Create_time = create_time;
        }
    }
}
