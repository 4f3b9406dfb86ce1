/*
 * Carries one grid item's data as public string fields. Callers can fill it field by field and
 * through setters, as the search tasks do, or all at once with the long constructor. The getters
 * and setters read and write those same public fields, so both ways of access see the same value.
 */
package com.caltaro.caltaro;

public class ItemObjects {
	public String title;
	
	 public String image;
	 public String description;
	 public String userimage;
	 public String username;
	 public String userdesc;
	 public String url;  
	 public String follow_id;
	 public String unfollow_id;
	 public String pin_id;
	 public String large_dot_url; 
	 public String dot_url;
	 public String small_dot_image;
	 public String pealImage ;
	 public String dot_user_id;
	 public String session_id, peopleid;
     public   String pealClr;
	 
	 
	 
	 public String getReal_dot_user_id() {
		return real_dot_user_id;
	}

	public void setReal_dot_user_id(String real_dot_user_id) {
		this.real_dot_user_id = real_dot_user_id;
	}

	public String originalDotterImage ;
	 public String real_dot_user_id;
	

	public ItemObjects() {	}

	   /**
	    * imageurl is stored in url, while the first argument, image, is what getImageUrl returns.
	    * dot_user_id, large_dot_url, session_id and peopleid are left null.
	    */
	   public ItemObjects(String image, String title, String description, String userimage, String username,
						 String userdesc, String imageurl, String follow_id2,
						 String unfollow_id2, String pin_id2, String dot_url2,
						 String small_dot_image2, String pealImage2, String pealClr2, String originalDotterImage2, String real_dot_user_id2) {
		this.image = image;
		this.title = title;
		this.description = description;
		this.userimage = userimage;
		this.username = username;
		this.userdesc = userdesc;
		this.url = imageurl;
		this.follow_id = follow_id2;
		this.unfollow_id = unfollow_id2;
		this.pin_id=pin_id2;
		this.dot_url=dot_url2;
		this.small_dot_image=small_dot_image2;
		this.pealImage=pealImage2;
		this.pealClr =pealClr2;
		this.originalDotterImage=originalDotterImage2;
		this.real_dot_user_id =real_dot_user_id2;
	}

	/**
	 * Returns the image field, not url.
	 */
	public String getImageUrl() {
		return image;
	}
	public void setImageUrl(String image) {
		this.image = image;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUserimage() {
		return userimage;
	}
	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserdesc() {
		return userdesc;
	}
	public void setUserdesc(String userdesc) {
		this.userdesc = userdesc;
	}
	public String getPealImage() {
		return pealImage;
	}

	public void setPealImage(String pealImage) {
		this.pealImage = pealImage;
	}
	public String getOriginalDotterImage() {
		return originalDotterImage;
	}

	public void setOriginalDotterImage(String originalDotterImage) {
		this.originalDotterImage = originalDotterImage;
	}
}
