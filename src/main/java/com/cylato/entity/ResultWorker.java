/*
 * Generic reply holder with a status code, a message and four payloads of caller-chosen types:
 * branch, department, category and diploma. Unlike ResultDeals it is not Serializable and has no
 * toString.
 */
package com.cylato.entity;

public class ResultWorker<T, R, Y, U> {
    /**
     * Fields are package-private, so code in com.cylato.entity can read and set them without the
     * accessors.
     */
    int code;//": 200,
    String msg;//": "",
    T branch;//": [],
    R department;//": [],
    Y category;//": [],
    U diploma;//": []
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getBranch() {
        return branch;
    }

    public void setBranch(T branch) {
        this.branch = branch;
    }

    public R getDepartment() {
        return department;
    }

    public void setDepartment(R department) {
        this.department = department;
    }

    public Y getCategory() {
        return category;
    }

    public void setCategory(Y category) {
        this.category = category;
    }

    public U getDiploma() {
        return diploma;
    }

    public void setDiploma(U diploma) {
        this.diploma = diploma;
    }
}
