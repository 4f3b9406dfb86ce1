/*
 * Holds one notification entry as a set of nullable String fields, filled through setters and read
 * back through getters or, inside this package, directly. NotiRecycleViewAdapter takes the
 * message, date, user image, dot image and dot link from each entry to draw a row. The other
 * fields are carried as plain text, with no checks, parsing or defaults.
 */
package com.caltaro.caltaro;

public class MsgDisplay {
	/**
	 * Every field is a package-private String with no initializer, so any field a caller never
	 * sets reads as null. Classes in this package can also read or write the fields without the
	 * accessors.
	 */
	String msg;
	String user_img;
	String dotimg,type,like,like_date,redot_date,comment_date,
	description,follow_date,comment,redot,follow,comment_text;
	String date;
	String message;
	String username;
	String couponimgs;
	/**
	 * dollar_img has no getter or setter, so it is set either by the two-argument constructor or
	 * by direct field access from this package.
	 */
	String  notify_time,reward_time,skimlink_time,dollar_img,dot_link;
	/**
	 * Leaves every field null; callers set only the fields a given entry needs.
	 */
	public MsgDisplay (){
		
	}

	/**
	 * Sets just the image and link pair and leaves every other field null.
	 */
	public MsgDisplay (String dollar_img, String dot_link){
		this.dollar_img = dollar_img;
		this.dot_link = dot_link;
			
	}

	
	/**
	 * The date is kept as the text it was given, and NotiRecycleViewAdapter shows it as is, with
	 * no parsing or formatting.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * NotiRecycleViewAdapter reads the field directly rather than through this getter. It copies
	 * the value into each NotiViewHolder, which passes it on when its row is tapped.
	 */
	public String getDot_link() {
		return dot_link;
	}

	public void setDot_link(String dot_link) {
		this.dot_link = dot_link;
	}
	public String getNotify_time() {
		return notify_time;
	}
	public void setNotify_time(String notify_time) {
		this.notify_time = notify_time;
	}
	public String getSkimlink_time() {
		return skimlink_time;
	}
	public void setSkimlink_time(String skimlink_time) {
		this.skimlink_time = skimlink_time;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
    
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	public String getComment_text() {
		return comment_text;
	}
	
	public String getCouponimgs() {
		return couponimgs;
	}

	public void setCouponimgs(String couponimgs) {
		this.couponimgs = couponimgs;
	}

	public String getReward_time() {
		return reward_time;
	}

	public void setReward_time(String reward_time) {
		this.reward_time = reward_time;
	}
	
	/**
	 * vsdr_logo, like the fields declared further down among the methods, is package-private and
	 * null until set.
	 */
	String vsdr_logo;

	public String getVsdr_logo() {
		return vsdr_logo;
	}

	public void setVsdr_logo(String vsdr_logo) {
		this.vsdr_logo = vsdr_logo;
	}
	String vsdr_mesg;
	
	public String getVsdr_mesg() {
		return vsdr_mesg;
	}

	public void setVsdr_mesg(String vsdr_mesg) {
		this.vsdr_mesg = vsdr_mesg;
	}
	String esdr_type;
	
	public String getEsdr_type() {
		return esdr_type;
	}

	public void setEsdr_type(String esdr_type) {
		this.esdr_type = esdr_type;
	}
	String fsdr_amount;
	
	public String getFsdr_amount() {
		return fsdr_amount;
	}

	public void setFsdr_amount(String fsdr_amount) {
		this.fsdr_amount = fsdr_amount;
	}
	String amount;
	
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setComment_text(String comment_text) {
		this.comment_text = comment_text;
	}
	
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getRedot() {
		return redot;
	}
	public void setRedot(String redot) {
		this.redot = redot;
	}
	public String getType() {
		 return type;
	 }
	 public void setType(String type) {
		 this.type = type;
	 }
	/**
	 * Becomes the row text in NotiRecycleViewAdapter.
	 */
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUser_img() {
		return user_img;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public String getDotimg() {
		return dotimg;
	}
	public void setDotimg(String dotimg) {
		this.dotimg = dotimg;
	}
	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public String getLike_date() {
		return like_date;
	}
	public void setLike_date(String like_date) {
		this.like_date = like_date;
	}
	public String getRedot_date() {
		return redot_date;
	}
	public void setRedot_date(String redot_date) {
		this.redot_date = redot_date;
	}
	public String getComment_date() {
		return comment_date;
	}
	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}
	public String getFollow_date() {
		return follow_date;
	}
	public void setFollow_date(String follow_date) {
		this.follow_date = follow_date;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
