/*
 * Shows search results as a staggered grid and loads more of them as the user scrolls. The host
 * activity, cast to DotCategory in onAttach, receives this fragment as its communicator and pushes
 * a search key through passDataToFragment, which starts FetchData for page 1. The scroll listener
 * built in onActivityCreated starts AsyncHttpTaskTwo for each later page. Both tasks download and
 * parse the JSON "result" array into ItemObjects on a worker thread, and touch the shared
 * arrayList and adapter only in onPostExecute. passDataToFragment relies on onCreateView and
 * onActivityCreated having run, because FetchData's completion uses tv_show, mRecyclerView and
 * scrollListener.
 */
package com.caltaro.caltaro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DotFragment extends Fragment implements FragmentCommunicator  {
    private static final String STRING_VALUE = "stringValue";
    RecyclerView mRecyclerView;
    SolventRecyclerViewAdapter rcAdapter;
    Context context;
    ArrayList<ItemObjects> arrayList;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    int column_num;
    /**
     * Raw body of the latest successful download; both tasks write it from their worker threads.
     */
    String response;
	  String url;
	  /**
	   * Search key last pushed by the host; until passDataToFragment runs it is null, and
	   * encodeQueryValue would then send the four characters "null".
	   */
	  private String activityAssignedValue= null;
	  TextView tv_show;
    private static final String TAG = "Http Connection";

    /**
     * Grid column count, taken from StuffScreen after checkScreenSize has run.
     */
    Integer screen_counter;
    EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Latest page-1 task, kept so onDestroyView can reach its dialog.
     */
    FetchData fetch;
    public DotFragment(){}
	  
	  @Override
	  public void onAttach(Activity activity) {
	      super.onAttach(activity);
	      context =getActivity();
	      ((DotCategory) context).fragmentCommunicator = this;
	  }
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);   
	  }
	  
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
	      View fragView = inflater.inflate(R.layout.dot, container, false);
          tv_show = (TextView) fragView.findViewById(R.id.tvDot);
	      mRecyclerView = (RecyclerView) fragView.findViewById(R.id.Frrecycler_view);
		     mRecyclerView.setHasFixedSize(true);
             StuffScreen screen = new StuffScreen(getActivity());
            screen.checkScreenSize();
            screen_counter = screen.counter;
            // Span count comes from the screen check, so the number of columns follows the device
            // size.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(screen_counter, StaggeredGridLayoutManager.VERTICAL);
             mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
		     mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		     // Both tasks fill this list on the UI thread: FetchData replaces it with page 1,
		     // AsyncHttpTaskTwo appends later pages to it.
		     arrayList = new ArrayList<ItemObjects>();
		     // The instance survives configuration changes, but onCreateView runs again and
		     // assigns a fresh, empty arrayList.
		     setRetainInstance(true);	
	         return fragView;
	  }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // EndlessRecyclerOnScrollListener supplies the page number; FetchData calls reset() on it
        // after each new search so numbering restarts.
        scrollListener = new EndlessRecyclerOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadMoreData(current_page);
            }

            private void loadMoreData(int current_page) {
                // Same query as page 1 with only the page changed; for example, the key "red
                // shoes" gives searchkey=red+shoes&begin=0&limit=30&page=2.
                String urll = "https://www.pinwall.example/android_api/swift_search.php?search_type=pins&searchkey=" + encodeQueryValue(activityAssignedValue) + "&begin=0&limit=30&page=" + current_page;
                new AsyncHttpTaskTwo().execute(urll);
            }
        };
        mRecyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        // The dialog goes with the host's window, so a late onPostExecute finds it closed.
        if (fetch != null) {
            fetch.progressDialog.dismiss();
        }
        super.onDestroyView();
    }
	  /**
	   * Form-encodes a query value, so spaces become '+' and '&' becomes %26; UTF-8 is always
	   * available on the platform, so the catch only satisfies the checked exception.
	   */
	  private static String encodeQueryValue(String value) {
		    try {
		        return URLEncoder.encode(String.valueOf(value), "UTF-8");
		    } catch (UnsupportedEncodingException e) {
		        throw new IllegalStateException(e);
		    }
		}
	  /**
	   * The dialog is shown before its content view is set, so the custom layout replaces the one
	   * the dialog builds on first show instead of being replaced by it. A BadTokenException from
	   * show(), raised when the window can no longer host a dialog, is swallowed and setup
	   * continues.
	   */
	  public static ProgressDialog createProgressDialog(Context mContext){
		    ProgressDialog dialog = new ProgressDialog(mContext);
		    try {
		        dialog.show();
		    } catch (WindowManager.BadTokenException e) {

		    }
		    // The back key cannot close it; only FetchData.onPostExecute or onDestroyView
		    // dismisses it.
		    dialog.setCancelable(false);
		    // Transparent window background so only the custom progress layout is visible.
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    dialog.setContentView(R.layout.progressdialog);
		    return dialog;
		}
	  @Override
	    public void passDataToFragment(String someValue) {
		  // Each call starts a new page-1 download and points fetch at it; any earlier FetchData
		  // still running is not cancelled.
		  activityAssignedValue = someValue;
		  url="https://www.pinwall.example/android_api/swift_search.php?search_type=pins&searchkey="+encodeQueryValue(activityAssignedValue)+"&begin=0&limit=30&page=1";
			fetch = new FetchData();
			fetch.execute(url);
	    } 
	  private class FetchData extends AsyncTask<String, Void, Integer> {
			
			ProgressDialog progressDialog;
			// Page 1, read off the UI thread and handed to the grid's list in onPostExecute.
			ArrayList<ItemObjects> page = new ArrayList<ItemObjects>();

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				if (progressDialog==null) {
						progressDialog = createProgressDialog(getActivity());
						progressDialog.show();
						
					}
				else{
					
						progressDialog.show();
			          }
            }

			@Override
			protected Integer doInBackground(String... params) {
				// 1 means a 200 response was read and parsed. 0 covers any other status and any
				// exception, which is caught and printed.
				Integer result = 0;
				try {
					URL url = new URL(params[0]);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestProperty("Content-Type", "application/json");
					urlConnection.setRequestProperty("Accept", "application/json");
					urlConnection.setRequestMethod("GET");
					int statusCode = urlConnection.getResponseCode();

					// Only exactly 200 counts as success; any other code, including other 2xx
					// codes, yields 0.
					if (statusCode == 200) {
						InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
						response = convertInputStreamToString(inputStream);
						parseResult(response);
						result = 1;
					}else{
						result = 0;
					}
				} catch (Exception e) {
	                e.printStackTrace();
				}
				return result; 
			}

			/**
			 * Joins the lines with no separator, so newlines are dropped, which the JSON parse
			 * does not need; the reader uses the platform default charset.
			 */
			private String convertInputStreamToString(InputStream inputStream) throws IOException{
				BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
				String line = "";
				String result = "";
				while((line = bufferedReader.readLine()) != null)
					result += line;
					
				if(inputStream != null)
					inputStream.close();
					
				return result;
			}
			
			/**
			 * Expects an object holding a "result" array; each element becomes one ItemObjects in
			 * page. A JSONException ends the loop but keeps the items already added.
			 */
			private void parseResult(String result) {
				  try {
					 
						JSONObject response = new JSONObject(result);
						JSONArray jsonarray = response.optJSONArray("result");					
					
						for (int i = 0; i < jsonarray.length(); i++) {
							ItemObjects data = new ItemObjects();

							JSONObject jsonObject = jsonarray.optJSONObject(i);
							// optString gives "" for a missing key, so a missing avatar yields the
							// bare avatar folder URL; "my pic.jpg" becomes
							// ".../avatars/my%20pic.jpg".
							String user_image ="https://www.pinwall.example/images/bin/avatars/"+jsonObject.optString("user_image").replace(" ", "%20");
							String description = jsonObject.optString("dot_description");
							String dot_image = "https://www.pinwall.example/"+jsonObject.optString("dot_image").replace(" ", "%20");
							
							 
							String fname = jsonObject.optString("first_name");
							String lname = jsonObject.optString("last_name");
							String binname = jsonObject.optString("bin_name");
						
							// For first "Ann" and last "Lee" this gives "Ann Lee onto".
							String User_name= fname +' ' +lname +' '+ "onto";
                            // The unprefixed path goes into data.url, while the site-prefixed
                            // dot_image goes to setImageUrl.
                            String ori_image= jsonObject.optString("dot_image");    
							String dot_user_id= jsonObject.optString("dot_user_id");
                            String dot_id= jsonObject.optString("dot_id");
                            String dot_url= jsonObject.optString("dot_url");
							String color= jsonObject.optString("color");
							
							String real_dot_user_image=jsonObject.optString("real_dot_user_image").replaceAll(" ", "%20");
							Log.i("real_dot_user_image!!!", "" + real_dot_user_image);
							
							
							if (dot_image != null  ) {
								data.url =ori_image ;
								data.follow_id =dot_user_id ;
								data.unfollow_id = dot_user_id;
								data.pin_id =dot_id ;
								data.dot_url =dot_url;
                                data.dot_user_id = jsonObject.optString("dot_user_id");
								data.pealClr= color;
								data.setImageUrl(dot_image);
								data.setUserimage(user_image);
								data.setDescription(description);
								data.setUsername(User_name);
								data.setUserdesc(binname);
								data.setOriginalDotterImage(real_dot_user_image);
								data.setReal_dot_user_id(jsonObject.optString("real_dot_user_id"));

								
								String stiker_link = jsonObject.optString("peal"); 
								if(stiker_link.contains("http://")){
									
									data.setPealImage(jsonObject.optString("peal")); 
								}
								
							}					
							// Added on every pass, so page has one entry per array element.
							page.add(data);

						}					
					}catch (JSONException e) {				
					  e.printStackTrace();
				 }
		}
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// Page 1 replaces earlier results here, on the UI thread, and paging starts over.
				arrayList.clear();
				// On failure the cleared list stays empty, and the code below shows the
				// empty-state message.
				if (result == 1)
					arrayList.addAll(page);
				scrollListener.reset();
				if(arrayList.size() == 0){
					// The old adapter shares arrayList, so notifying it clears the grid that is
					// already on screen.
					if (rcAdapter != null)
						rcAdapter.notifyDataSetChanged();
					tv_show.setText("No DOTS to display");
				}else{
					// A new adapter is created for every search with results; later pages reach it
					// through setDataSet.
					rcAdapter = new SolventRecyclerViewAdapter(getActivity(),arrayList);
					mRecyclerView.setAdapter(rcAdapter);
					tv_show.setText("");
				}
			}
		}
        /**
         * Does the same download and parse as FetchData for a later page, without a dialog, and
         * appends the result instead of replacing it.
         */
        private class AsyncHttpTaskTwo extends AsyncTask<String, Void, Integer> {
            // The page, read off the UI thread and appended to the grid's list in onPostExecute.
            ArrayList<ItemObjects> page = new ArrayList<ItemObjects>();


            @Override
            protected Integer doInBackground(String... params) {
                // 1 only after a 200 response is read and parsed; any other status or a caught
                // exception gives 0.
                Integer result = 0;
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestMethod("GET");
                    int statusCode = urlConnection.getResponseCode();

                    if (statusCode == 200) {
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        response = convertInputStreamToString(inputStream);
                        parseResult(response);
                        result = 1;
                    }else{
                        result = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            /**
             * Concatenates lines without separators, reading with the platform default charset.
             */
            private String convertInputStreamToString(InputStream inputStream) throws IOException{
                BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
                String line = "";
                String result = "";
                while((line = bufferedReader.readLine()) != null)
                    result += line;

                if(inputStream != null)
                    inputStream.close();

                return result;
            }

            /**
             * Same field mapping as FetchData.parseResult, with color read inline; a JSONException
             * keeps the items parsed so far.
             */
            private void parseResult(String result) {
                try {

                    JSONObject response = new JSONObject(result);
                    JSONArray jsonarray = response.optJSONArray("result");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        ItemObjects data = new ItemObjects();

                        JSONObject jsonObject = jsonarray.optJSONObject(i);
                        String user_image = "https://www.pinwall.example/images/bin/avatars/"+jsonObject.optString("user_image").replace(" ", "%20");
                        String description = jsonObject.optString("dot_description");
                        String dot_image = "https://www.pinwall.example/"+jsonObject.optString("dot_image").replace(" ", "%20");

                        String fname = jsonObject.optString("first_name");
                        String lname = jsonObject.optString("last_name");
                        String binname = jsonObject.optString("bin_name");
                        String User_name = fname + ' ' + lname + ' ' + "onto";
                        String ori_image = jsonObject.optString("dot_image");
                        String dot_user_id = jsonObject.optString("dot_user_id");
                        String dot_id = jsonObject.optString("dot_id");
                        String dot_url = jsonObject.optString("dot_url");

                        String real_dot_user_image = jsonObject.optString("real_dot_user_image").replaceAll(" ", "%20");
                        Log.i("real_dot_user_image!!!", "" + real_dot_user_image);


                        if (dot_image != null) {
                            data.url = ori_image;
                            data.follow_id =dot_user_id ;
                            data.unfollow_id =dot_user_id;
                            data.pin_id=dot_id ;
                            data.dot_url=dot_url;
                            data.dot_user_id = jsonObject.optString("dot_user_id");
                            data.pealClr= jsonObject.optString("color");
                            data.setImageUrl(dot_image);
                            data.setUserimage(user_image);
                            data.setDescription(description);
                            data.setUsername(User_name);
                            data.setUserdesc(binname);
                            data.setOriginalDotterImage(real_dot_user_image);
                            data.setReal_dot_user_id(jsonObject.optString("real_dot_user_id"));


                            String stiker_link = jsonObject.optString("peal");
                            if(stiker_link.contains("http://")){
                                data.setPealImage(jsonObject.optString("peal"));
                            }

                        }
                        page.add(data);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Needs rcAdapter to exist, which happens only after a FetchData has produced a
                // non-empty page 1.
                if(result == 1){

                    arrayList.addAll(page);
                    rcAdapter.getDataSet();
                    rcAdapter.setDataSet(arrayList);
                }else{
                    // On failure the list stays as it was, and only a log line records it.
                    Log.e("error", "Failed to fetch data!");
                }
            }

        }

}
