/*
 * Lists the dot categories fetched for the session's user and opens SearchCategory for the tapped
 * one. The click listener is set before the request and reads the categories list, which fills
 * only once the GET answers, so positions match the adapter built from that same list.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.caltaro.caltaro.adapter.SearchAdapter;
import com.caltaro.caltaro.helper.SearchDot;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The categories; a row opens that category's dots in SearchCategory.
 */
public class Stuff_Search extends ActionBarActivity {
    ListView list_category;
    ArrayList<SearchDot> categories = new ArrayList<SearchDot>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_search);
        ImageButton img_arrow = (ImageButton) findViewById(R.id.img_arrow);
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list_category = (ListView) findViewById(R.id.list_category);
        list_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Stuff_Search.this, SearchCategory.class);
                // Both extras come from the list entry the adapter shows at this position.
                intent.putExtra("CategoryID", categories.get(position).getCat_id());
                intent.putExtra("CategoryName", categories.get(position).getDot());
                startActivity(intent);
            }
        });

        // With no session uid is null, and string concatenation then appends the text null to the
        // category URL.
        String uid = new SessionManagement(getApplicationContext()).getUserDetails().get(SessionManagement.KEY_RESPONSE);
        new StuffHttp.GetTask() {
            @Override
            void onResponse(String response) {
                JSONArray result = StuffHttp.result(response);
                // The null test sits in the loop condition, so an answer with no result list skips
                // the loop.
                for (int i = 0; result != null && i < result.length(); i++) {
                    SearchDot category = new SearchDot();
                    category.setCat_id(result.optJSONObject(i).optString("category_id"));
                    category.setDot(result.optJSONObject(i).optString("category_name"));
                    categories.add(category);
                }
                // Set even when nothing was added, so a failed request leaves an empty list rather
                // than no adapter.
                list_category.setAdapter(new SearchAdapter(Stuff_Search.this, categories));
            }
        }.execute(CaltaroURL.category + uid);
    }
}
