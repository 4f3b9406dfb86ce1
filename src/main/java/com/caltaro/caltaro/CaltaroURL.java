/*
 * Builds the request URLs for the web API by plain string concatenation. The static helpers splice
 * a user id, page number, pin id or credentials into fixed query strings. The three instance
 * fields hold fixed or page-less URLs, and an object is needed to read them. Arguments are
 * inserted verbatim, so any URL escaping is up to the caller.
 */
package com.caltaro.caltaro;

public class CaltaroURL {

      /**
       * Base for avatar images: a file name is appended to it, as the likes fragment does inline
       * with the same prefix.
       */
      static String imageURL="https://www.pinwall.example/images/pinwallbin/avatars/";
      static String category="http://www.pinwall.example/mobile_api/category.php?userId=";
      String landingURL = "https://www.pinwall.example/mobile_api/pinnewcollection.php?catid=0&begin=0&limit=30&page=1";
      /**
       * Ends at page=, so the caller appends the page number; this one asks for 20 items per page
       * where the landing URL asks for 30.
       */
      String loadMoreDotsURL="http://www.pinwall.example/mobile_api/pinnewcollection.php?catid=0&begin=0&limit=20&page=";
      String userInfoURL="http://www.pinwall.example/mobile_api/userinfo.php?userid=";

    static String Myaccount(int user_id)
    {
         return  "http://www.pinwall.example/mobile_api/Myaccount.php?userId="+user_id+"&catid=0&begin=0&limit=10&page=1";
    }
    /**
     * Same query as Myaccount but with the page chosen: loadDotsFragment(42, 3) ends
     * userId=42&catid=0&begin=0&limit=10&page=3.
     */
    static String loadDotsFragment(int user_id,int cpage)
    {
        return  "http://www.pinwall.example/mobile_api/Myaccount.php?userId="+user_id+"&catid=0&begin=0&limit=10&page="+cpage;
    }
    static String like(int user_id)
    {
        return "http://www.pinwall.example/mobile_api/likes.php?userId="+user_id+"&catid=0&begin=0&limit=10&page=1";
    }
    static String loadLike(int user_id,int cpage)
    {
        return "http://www.pinwall.example/mobile_api/likes.php?userId="+user_id+"&catid=0&begin=0&limit=10&page="+cpage;
    }
    static String LoadURL(String pname,int user_id)
    {
        return  "http://www.pinwall.example/mobile_api/"+pname+"?userId="+user_id+"&catid=0&begin=0&limit=10&page=1";
    }
    /**
     * Generic form of the paged helpers: InfiniteImageLoadURL("likes.php", 7, 2) yields the same
     * string as loadLike(7, 2).
     */
    static String InfiniteImageLoadURL(String Page,int user_id,int cpage)
    {
        return  "http://www.pinwall.example/mobile_api/"+Page+"?userId="+user_id+"&catid=0&begin=0&limit=10&page="+cpage;
    }
    static String UserInfo(String user_id)
    {
        return  "http://www.pinwall.example/mobile_api/userinfo.php?userid="+user_id;
    }
    static String PinViews(String pin_id,String uid,String pealClr)
    {
        return "http://www.pinwall.example/mobile_api/PinViews.php?pin_id="+pin_id+"&user_id="+uid+"&PealClr="+pealClr;
    }
    static String likeresult(String pin_id,int flag_like,String uid)
    {
        return "http://www.pinwall.example/mobile_api/likeresult.php?pinid="+pin_id+"&flag="+flag_like+"&userid="+uid;
    }
    static String login(String e_mail,String psw)
    {
        return "https://www.pinwall.example/mobile_api/login.php?loginusername="+e_mail+"&password="+psw;
    }
    static String fblogin(String id,String firstName,String lastName,String emailAddress)
    {
        return "https://www.pinwall.example/mobile_api/fblogin.php/?id="+id+"&first_name="+firstName+"&last_name="+lastName+"&email="+emailAddress;
    }
}
