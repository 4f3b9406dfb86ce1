/*
 * Holds a category's name and id plus five image strings, each with a plain getter and setter.
 * Nothing is validated, and any field that was never set reads as null.
 */
package com.caltaro.caltaro;

public class SpinnerModel
{
    /**
     * Kept as five separate fields rather than a list; the accessors for the fifth one are named
     * setImgList_Five and getImgList_Five, with an underscore.
     */
    private String imgList_one,imgList_two,imgList_three,imgList_four,imgList_five;

    private String CategoryName;
    public void setCategoryName(String CategoryName)
    {
        this.CategoryName = CategoryName;
    }

    public String getCategoryName()
    {
        return this.CategoryName;
    }

    private String CategoryId;
    public void setCategoryId(String CategoryId)
    {
        this.CategoryId = CategoryId;
    }
    public String getCategoryId()
    {
        return this.CategoryId;
    }

    public void setImgListOne(String imgList_one)
    {
        this.imgList_one = imgList_one;
    }
    public String getImgListOne()
    {
        return this.imgList_one;
    }

    public void setImgListTwo(String imgList_two)
    {
        this.imgList_two = imgList_two;
    }
    public String getImgListTwo()
    {
        return this.imgList_two;
    }

    public void setImgListThree(String imgList_three)
    {
        this.imgList_three = imgList_three;
    }
    public String getImgListThree()
    {
        return this.imgList_three;
    }

    public void setImgListFour(String imgList_four)
    {
        this.imgList_four = imgList_four;
    }
    public String getImgListFour()
    {
        return this.imgList_four;
    }

    public void setImgList_Five(String imgList_five)
    {
        this.imgList_five = imgList_five;
    }
    public String getImgList_Five()
    {
        return this.imgList_five;
    }
}
