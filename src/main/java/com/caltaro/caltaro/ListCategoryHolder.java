/*
 * Holds one category row's two text views and, on a tap, opens StuffUserCategory with the row's id
 * and name as extras.
 */
package com.caltaro.caltaro;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ListCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	
	  public TextView category_id;
	  public TextView  category_name;	 
	  Context context;
	  /**
	   * categoryid and categoryname are set by whoever binds the row, separately from the text
	   * shown, and are sent as null if never set.
	   */
	  String categoryid;
	  String categoryname;
	  
	    public ListCategoryHolder(final View itemView) {
	        super(itemView);
	        itemView.setOnClickListener(this);	     
	      	     
	        category_id = (TextView)itemView.findViewById(R.id.category_id);	
	        category_name = (TextView)itemView.findViewById(R.id.category);    
	    }
	    
	    @Override
	    public void onClick(final View view) {
	    	Intent intent = new Intent(view.getContext(),StuffUserCategory.class);		 
			intent.putExtra("categoryid", categoryid);
			intent.putExtra("categoryname", categoryname);
			view.getContext().startActivity(intent);
	    	
	    }

}
