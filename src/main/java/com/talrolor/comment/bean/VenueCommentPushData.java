package com.talrolor.comment.bean;

//"comment":"赶快过来","type":3,"order_id":"12","venue_id":"3","photos":["photos"],"scores":[{"DVC78672":5},{"SVC53996":5},{"PD53232":5},{"FLV53766":5}]
public class VenueCommentPushData extends CommentPushData {

}
