/*
 * Summary returned by the grade and filter-condition calls. It holds a comment total, a grade
 * string, per-criterion scores as CommentScoreBean, and filter options as CommentFilterBean. The
 * total and grade are strings, so numeric use needs parsing, and the sample shows the grade
 * carrying text after the number.
 */
package com.talrolor.comment.bean;

import java.util.List;

public class CommentFilterConBean {

    /**
     * comment_total_num : 1
     * grade : 0分
     * star : [{"name":"卫生","score_count":"3"},{"name":"设施","score_count":"3"},{"name":"服务","score_count":"3"},{"name":"位置","score_count":"3"}]
     * filter : [{"code":"all","value":"全部","count":"1"},{"code":"has_photo","value":"有图/视频","count":"0"},{"code":"best","value":"点评加精","count":"0"},{"code":"good","value":"好评","count":"2"},{"code":"in","value":"中评","count":"5"},{"code":"lower","value":"差评","count":"1"},{"code":"old","value":"最新","count":"0"}]
     */

    private String comment_total_num;// 评论总数
    private String grade;// 评价等级
    private List<CommentScoreBean> star;// 总评分项
    /**
     * Both lists stay null when the response leaves them out.
     */
    private List<CommentFilterBean> filter;// 评论筛选项

    public String getComment_total_num() {
        return comment_total_num;
    }

    public String getGrade() {
        return grade;
    }

    public List<CommentScoreBean> getStar() {
        return star;
    }

    public List<CommentFilterBean> getFilter() {
        return filter;
    }

}
