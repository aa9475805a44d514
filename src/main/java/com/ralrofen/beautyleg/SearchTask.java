/*
 * Runs one paged fetch for one of six screens, chosen by taskType, against the target object given
 * at construction. doInBackground reads the page from params[0], writes paging state onto the
 * target, builds a URL or form with user token and session headers (most cases also with a value
 * from StringUtils.sign), fetches JSON through HttpHelper, parses it with a type token and then
 * sleeps. onPostExecute repeats the same switch on the UI thread: a null list counts as failure
 * and shows a retry button, an empty list as end of data, and any other list builds or extends the
 * target's adapter. Both methods cast target by taskType, so the two must match.
 */
package com.ralrofen.beautyleg;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.JsonUtils;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class SearchTask extends AsyncTask<Integer, Void, Object>
{
    /**
     * Selects the branch in both methods: 0 AlbumListFragment, 1 AlbumShowGridActivity, 2
     * AlbumShowListActivity, 3 GroupListActivity, 4 ModelListActivity, and any other value
     * SearchActivity.
     */
    public final int taskType;
    /**
     * Cast to the class matching taskType at the start of each branch; a mismatch throws
     * ClassCastException on first use.
     */
    public final Object target;
    public SearchTask(int taskType, Object target)
    {
      this.taskType = taskType;
      this.target = target;
    }

    @Override
    public final Object doInBackground(Integer[] params)
    {
        Integer[] savedInstanceState = (Integer[])params;
        List result = null;
        switch(taskType) {
	  case 0: // AlbumListFragment
	  {
	      AlbumListFragment instance = (AlbumListFragment)target;
	      // Set true before the request; onPostExecute sets it false only after an empty or short
	      // page, so a full page or a failed fetch leaves it true.
	      instance.loading = true;
	      // This task parameter, not any p= value in the stored URL, is the page that is signed
	      // and sent.
	      instance.page = savedInstanceState[0].intValue();
	      String url = instance.url;
	      String csk = "";
	      String parsedString = "0";
	      String pageSizeParam = "0";
	      String groupId = "0";
	      String modelId = "0";
	      try
	        {
                  int nl;
                  // Reads t, ps, gid and mid from the stored URL's query; each key that is absent
                  // keeps its default "0". A p= value is split out but not used.
                  String[] nvps = new URL(instance.url).getQuery().split("&");
                  if(nvps.length > 0) {
                    for(nl = 0; nl < nvps.length; nl++) {
                      if(nvps[nl].startsWith("t=")) {
                        parsedString = nvps[nl].split("=")[1];
                      }
                      else if(nvps[nl].startsWith("p=")) {
                        String page = nvps[nl].split("=")[1];
                      }
                      else if(nvps[nl].startsWith("ps=")) {
                        pageSizeParam = nvps[nl].split("=")[1];
                      }
                      else if(nvps[nl].startsWith("gid=")) {
                        groupId = nvps[nl].split("=")[1];
                      }
                      else if(nvps[nl].startsWith("mid=")) {
                        modelId = nvps[nl].split("=")[1];
                      }
                    }
                  }
                  
                  // Without a t in the URL, the current time in milliseconds becomes t and is
                  // appended, and that same value enters the signed string.
                  if("0".equals(parsedString)) {
                    parsedString = String.valueOf(System.currentTimeMillis());
                    url += "&t=" + parsedString;
                  }

                  // Order is t, page, ps, gid, mid. For query ps=20&gid=3 with no t or mid and
                  // page 2, the string is T + "2" + "20" + "3" + "0", where T is the generated
                  // time.
                  String originalString = parsedString + String.valueOf(instance.page) + pageSizeParam + groupId + modelId;
                  csk = StringUtils.sign(instance.context, originalString);
                  // Page and sign result are appended as p and cs; csk is also sent as a header
                  // below. If the URL is malformed the catch leaves url unchanged and csk empty.
                  url = url + "&p=" + String.valueOf(instance.page) + "&cs=" + csk;
	        }
	        catch(MalformedURLException mue)
	        {
	            mue.printStackTrace();
	        }
	        
	        // Signed requests here share one header set: kd as the text of isNotVip, utoken, sid,
	        // csk and avc fixed at "80"; this case adds a Referer too.
	        UserManager manager1 = UserManager.getInstance();
	        String utoken1 = manager1.getUserToken(instance.context);
	        String sid1 = UserManager.getInstance().getSessionId(instance.context);        
                HashMap headers1 = new HashMap();
                headers1.put("Referer", "media.example");
                headers1.put("kd", UserManager.getInstance().isNotVip(instance.context) + "");
                headers1.put("utoken", utoken1);
                headers1.put("sid", sid1);
                headers1.put("csk", csk);
                headers1.put("avc", "80");
                
	        String jsonStr1 = HttpHelper.getText(url, headers1);
            
	        java.lang.reflect.Type type1 = new AlbumListTypeToken().getType();
	        // Cast to LinkedList, so parseJson must return that class for this type token;
	        // onPostExecute case 0 casts it to LinkedList again.
	        result = (LinkedList)JsonUtils.parseJson(jsonStr1, type1);
	        try {
	          // Holds the worker thread for one second before returning; an interrupt only ends
	          // the wait early and is ignored.
	          Thread.sleep(1000L);
	        } catch(InterruptedException ie) { }
	        break;
	    }
	    case 1: // AlbumShowGridActivity
	    {
              AlbumShowGridActivity instance1 = (AlbumShowGridActivity)target;
              int DEFAULT_ID = AlbumShowGridActivity.DEFAULT_ID;
              // Grid details go as a form POST to detail.jsp under the base URL from appConfig; p
              // holds the Integer parameter itself while most other values are strings.
              HashMap params1 = new HashMap();
              params1.put("id", instance1.albumId + "");
              params1.put("p", savedInstanceState[0]);
              int pageSize1 = instance1.pageSize;
              params1.put("ps", pageSize1 + "");
              params1.put("hd", "0");
              long timestamp1 = System.currentTimeMillis();
              // Signed order is time, album id, "0", page, page size: album 42, page 1 and page
              // size 30 give T + "42" + "0" + "1" + "30". The same timestamp is sent as t.
              String originalString1 = timestamp1 + String.valueOf(instance1.albumId) + String.valueOf(0) + String.valueOf(savedInstanceState[0]) + String.valueOf(pageSize1);
              AlbumShowGridActivity activity1 = instance1.activity;
              String csk1 = StringUtils.sign(activity1, originalString1);
            
              params1.put("t", timestamp1 + "");
              params1.put("cs", csk1 + "");
              // Screen width and height go out as w and h, and the user token is sent both as a
              // form field and as a header.
              params1.put("w", instance1.screenWidth);
              params1.put("h", instance1.screenHeight);
              UserManager manager2 = UserManager.getInstance();
              String utoken2 = manager2.getUserToken(activity1);
	      params1.put("utoken", utoken2);
              String sid2 = UserManager.getInstance().getSessionId(activity1);
              HashMap headers2 = new HashMap();
	      headers2.put("kd", UserManager.getInstance().isNotVip(activity1) + "");
              headers2.put("utoken", utoken2);
              headers2.put("sid", sid2);
              headers2.put("csk", csk1);
              headers2.put("avc", "80");
          
	      String buUrl1 = instance1.appConfig.getBuUrl(activity1);
	      String jsonStr1 = HttpHelper.postFormText(buUrl1 + "detail.jsp", params1, headers2);
              java.lang.reflect.Type type2 = new PhotoListTypeToken().getType();
	      List albums1 = (List)JsonUtils.parseJson(jsonStr1, type2);
              // Updated only after the fetch returns, so during the request page still holds the
              // previous value; onPostExecute compares it with 1 to choose between appending and
              // rebuilding.
              instance1.page = savedInstanceState[0];
              try {
                // Holds the worker thread 300 ms before returning; an interrupt is swallowed.
                Thread.sleep(300L);
              } catch(InterruptedException ie) { }
	      result = albums1;
	      break;
	    }
            case 2: // AlbumShowListActivity  
            {
              AlbumShowListActivity instance2 = (AlbumShowListActivity)target;
              // Set true before fetching; onPostExecute sets it false after an empty or short
              // page.
              instance2.noMoreData = true;
              HashMap params2 = new HashMap();
              params2.put("id", instance2.albumId + "");
              params2.put("p", savedInstanceState[0]);
              // Page size here is the constant 10, not instance2.pageSize, and the same 10 goes
              // into both ps and the signed string.
              int pageSize2 = 10;
              params2.put("ps", pageSize2 + "");
              params2.put("hd", "0");
              long timestamp2 = System.currentTimeMillis();
              // Same signing order as the grid case: time, album id, "0", page, size; page 4 gives
              // T + id + "0" + "4" + "10".
              String originalString2 = timestamp2 + String.valueOf(instance2.albumId) + String.valueOf(0) + String.valueOf(savedInstanceState[0]) + String.valueOf(pageSize2);
              AlbumShowListActivity activity2 = instance2.activity;
              String csk2 = StringUtils.sign(activity2, originalString2);
            
              params2.put("t", timestamp2 + "");
              params2.put("cs", csk2 + "");
              params2.put("w", instance2.screenWidth);
              params2.put("h", instance2.screenHeight);
              UserManager manager3 = UserManager.getInstance();
              String utoken3 = manager3.getUserToken(activity2);
	      params2.put("utoken", utoken3);
              String sid3 = UserManager.getInstance().getSessionId(activity2);
              HashMap headers3 = new HashMap();
	      headers3.put("kd", UserManager.getInstance().isNotVip(activity2) + "");
              headers3.put("utoken", utoken3);
              headers3.put("sid", sid3);
              headers3.put("csk", csk2);
              headers3.put("avc", "80");
          
	      String buUrl2 = instance2.appConfig.getBuUrl(activity2);
	      String jsonStr2 = HttpHelper.postFormText(buUrl2 + "detail.jsp", params2, headers3);
              java.lang.reflect.Type type3 = new PhotoListTypeToken().getType();
	      List albums2 = (List)JsonUtils.parseJson(jsonStr2, type3);
              instance2.page = savedInstanceState[0];
              try {
                Thread.sleep(300L);
              } catch(InterruptedException ie) { }
	      result = albums2;
              break;
            }
	    case 3: // GroupListActivity
	    {
                // Group list is a plain GET with only a Referer header: no signature, token,
                // session or page parameter.
                HashMap headers4 = new HashMap();
                headers4.put("Referer", "media.example");
              GroupListActivity instance3 = (GroupListActivity)target;
                String groupUrl = instance3.serviceManager.getBuUrl(instance3.hostActivity);
                // only the path template gets the [uc] substitution
                groupUrl = groupUrl + "groupList.jsp?uc=[uc]&w=[w]&h=[h]".replace("[uc]", instance3.getString(R.string.beautyleg_0));
	        // The resulting list is handed on as is; there is no sleep in this branch.
	        String jsonStr4 = HttpHelper.getText(groupUrl, headers4);
                java.lang.reflect.Type type4 = new GroupListTypeToken().getType();
	        List groups = (List)JsonUtils.parseJson(jsonStr4, type4);
                    
	        result = groups;
                break;
            }
            case 4: // ModelListActivity
            {
              ModelListActivity instance4 = (ModelListActivity)target;
              // loading and start are written from the worker thread before the request; start is
              // params[0] and goes out as p.
              instance4.loading = true;
              instance4.start = savedInstanceState[0].intValue();
              List models;
              try {
                HashMap headers5 = new HashMap();
                headers5.put("Referer", "media.example");
                String url3 = instance4.listUrl;
                // Every [uc] in the stored listUrl is replaced with the string from
                // toStringOrDefault.
                url3 = url3.replace("[uc]", StringUtils.toStringOrDefault(instance4.getString(R.string.beautyleg_0), ""));
	        // Joined with "&", so instance4.listUrl must already contain a query.
	        url3 = url3 + "&p=" + instance4.start;
                String jsonStr5 = HttpHelper.getText(url3, headers5);
                java.lang.reflect.Type type5 = new ModelListTypeToken().getType();
                models = (List)JsonUtils.parseJson(jsonStr5, type5);
              } catch(Exception exception4) {
                exception4.printStackTrace();
                models = null;
              }
                  
              try {
                // One second of delay follows both success and failure.
                Thread.sleep(1000L);
              } catch(InterruptedException ie) { }
              result = models;
              break;
            }
            default: // SearchActivity
            {
              SearchActivity instance5 = (SearchActivity)target;
              // Set true before each search; onPostExecute clears it after an empty or short page.
              instance5.hasMore = true;
              HashMap params6 = new HashMap();
              params6.put("p", "" + savedInstanceState[0]);	
              int pageSize6 = instance5.pageSize;
	      params6.put("ps", "" + pageSize6);
	      params6.put("type", instance5.type);
	      params6.put("order", instance5.order);
	      // The keyword is URL-encoded as UTF-8 before it goes into the form map.
	      params6.put("keyword", StringUtils.urlEncode(instance5.keyword, "UTF-8"));
              long timestamp6 = System.currentTimeMillis();
	      // Search signing order is time, page, page size, then two literal zeros: page 3 with
	      // size 20 gives T + "3" + "20" + "0" + "0".
	      String originalString6 = String.valueOf(timestamp6) + String.valueOf(savedInstanceState[0]) + String.valueOf(pageSize6) + String.valueOf(0) + String.valueOf(0);
              SearchActivity activity6 = instance5;
              String csk6 = StringUtils.sign(activity6, originalString6);
            
              params6.put("t", timestamp6 + "");
	      params6.put("cs", csk6 + "");
              params6.put("uc", instance5.getString(R.string.beautyleg_0));     
              // debug is stored as a Boolean and w and h keep the types of screenWidth and
              // screenHeight, so the form map mixes value types.
              params6.put("debug", Boolean.valueOf(false).booleanValue());
              params6.put("w", instance5.screenWidth);
              params6.put("h", instance5.screenHeight);
              ConfigManager manager6 = ConfigManager.getInstance(activity6);
              String buUrl6 = manager6.getBuUrl(activity6);
	      String searchPath6 = "search.jsp";
	      // The POST target is the result of CommonUtils.concatPair on the base URL from
	      // ConfigManager and "search.jsp".
	      searchPath6 = app.text.CommonUtils.concatPair(buUrl6, searchPath6);	
              UserManager manager7 = UserManager.getInstance();
              String utoken6 = manager7.getUserToken(activity6);
	      UserManager manager8 = UserManager.getInstance();
              String sid6 = manager8.getSessionId(activity6);
              HashMap headers6 = new HashMap();
	      headers6.put("kd", UserManager.getInstance().isNotVip(activity6) + "");
              headers6.put("utoken", utoken6);
              headers6.put("sid", sid6);
              headers6.put("csk", csk6);
              headers6.put("avc", "80");
	      String jsonStr6 = HttpHelper.postFormText(searchPath6, params6, headers6);

              java.lang.reflect.Type type6 = new AlbumListTypeToken().getType();
	      // Cast to LinkedList, which onPostExecute's search branch relies on as well.
	      List albums6 = (LinkedList)JsonUtils.parseJson(jsonStr6, type6);	      
	      // page is set only after the fetch, as in the album cases, and drives the
	      // append-or-merge choice later.
	      instance5.page = savedInstanceState[0];	
              try {
                Thread.sleep(1000L);
              } catch(InterruptedException ie) { }
	      result = albums6;
	    }
	}
        // null reaches onPostExecute when parsing gives null, or from case 4 after an exception.
        return result;
    }

    @Override
    public final void onPostExecute(Object result)
    {
      switch(taskType) {
	case 0: // AlbumListFragment
	{
	  LinkedList albums16 = (LinkedList)result;
          AlbumListFragment instance16 = (AlbumListFragment)target;
          instance16.rootView.findViewById(R.id.load_albums).setVisibility(View.GONE);
          // Empty page: a toast says the last page is reached, the empty layout is hidden and
          // loading goes false.
          if((albums16 != null) && (albums16.size() == 0)) {
            Toast.makeText(instance16.context, "已至尾页，暂无更多内容", Toast.LENGTH_LONG).show();
            instance16.emptyLayout.setVisibility(View.GONE);
            instance16.loading = false;
            instance16.gridView.o();
          } else if(albums16 == null) {
            instance16.gridView.o();
            Button connectFailureButton = (Button)instance16.rootView.findViewById(R.id.reload_button);
            if(connectFailureButton != null) {
              connectFailureButton.setVisibility(View.VISIBLE);
              connectFailureButton.setOnClickListener(new ActionClickListener(this, connectFailureButton, 3));
            }
            instance16.emptyLayout.setVisibility(View.GONE);
            instance16.gridView.o();
          } else {
            int length1 = albums16.size();
            // A page shorter than pageSize is taken as the last one, so loading goes false; a page
            // of exactly pageSize keeps it true.
            if(length1 < instance16.pageSize) {
              instance16.loading = false;
            }

	    ArrayAdapter adapter = instance16.adapter;
	    // A missing or empty adapter is rebuilt from this page; otherwise page above 1 appends and
	    // page 1 or lower merges new items at the top.
	    boolean flag1 = ((adapter == null) || (adapter.getCount() == 0));
	    if(flag1) {
	      instance16.adapter = new ListItemAdapter(instance16, instance16.context, albums16);
	      instance16.gridView.setAdapter(instance16.adapter);
	    } else if(instance16.page > 1) {
	      if(albums16.size() > 0) {
		// Appends into the adapter's own LinkedList when it exists, otherwise the fetched list
		// becomes the adapter's items.
		ListItemAdapter adapter13 = instance16.adapter;
                LinkedList items13 = (LinkedList)adapter13.items;
                if(items13 != null) {
                  items13.addAll(albums16);
                } else {
                  adapter13.items = albums16;
                }
	      }                    
	    } else if(albums16.size() > 0) {
	      ListItemAdapter albumListItemAdapter = instance16.adapter;
	      Album itemOne = (Album)albumListItemAdapter.getItem(0);
	      Album albumServerOne = (Album)albums16.get(0);
	      // Top merge: server albums listed before the current first item are collected. Server
	      // [A9, A8, A7, A6] with local first A7 collects [A9, A8]; if A7 is absent all four are
	      // collected; equal first ids add nothing.
	      if(albumServerOne.getId() != itemOne.getId()) {
		ArrayList newAlbums = new ArrayList();
		for(int s = 0; s < albums16.size(); s++) {
		  Album alb = (Album)albums16.get(s);
		  if(alb.getId() == itemOne.getId()) {
		    break;
		  } else {
		    newAlbums.add(alb);
		  }
		}

		// prepend the new albums, keeping their server order
		for(int i = 0; i < newAlbums.size(); i++) {
		  ListItemAdapter adapter22 = instance16.adapter;
		  // Walking the collected list from its end and inserting each at the front leaves [A9,
		  // A8, A7, ...]; inserting in forward order would reverse them.
		  Album album23 = (Album)newAlbums.get(newAlbums.size() - 1 - i);
                  LinkedList items22 = (LinkedList)adapter22.items;
                  // When the adapter has no item list the collected albums are not added.
                  if(items22 != null) {
                    items22.addFirst(album23);
                  }
		}
	      }
	      instance16.gridView.o();
	    }
	    // Needed after every non-null, non-empty result because the item list may have been
	    // changed in place.
	    instance16.adapter.notifyDataSetChanged();
	    instance16.emptyLayout.setVisibility(View.GONE);
	    super.onPostExecute(albums16);
	  }
	  break;
	}
        case 1: // AlbumShowGridActivity
        {
          List albums2 = (List)result;
	  AlbumShowGridActivity instance2 = (AlbumShowGridActivity)target;
	  AlbumShowGridActivity activity2 = instance2.activity;
	  View view1 = instance2.findViewById(R.id.load_albums);
	  // The load view is looked up on the activity itself, not on a root view, and hidden whatever
	  // the result.
	  view1.setVisibility(View.GONE);
	  if((albums2 != null) && (albums2.size() == 0)) {
	    Toast.makeText(activity2, "已至最后一页", Toast.LENGTH_LONG).show();
	    // The field c of gridView is hidden whenever it is not null, in each of the three
	    // outcomes.
	    View view2 = instance2.gridView.c;
	    if(view2 != null) {
	      view2.setVisibility(View.GONE);
	    }                
	  } else if(albums2 == null) {
	    Toast.makeText(activity2, "网络超时", Toast.LENGTH_LONG).show();
	    Button connectFailureButton2 = (Button)instance2.findViewById(R.id.connect_failure_button);
            if(connectFailureButton2 != null) {
              connectFailureButton2.setVisibility(View.VISIBLE);
              // Failure: code 4 is wired to the retry button after a timeout toast.
              connectFailureButton2.setOnClickListener(new ActionClickListener(this, connectFailureButton2, 4));
            }
	    View loadingLayout = instance2.gridView.c;
	    if(loadingLayout != null) {
	      loadingLayout.setVisibility(View.GONE);
	    }                
	  } else {
	    albums2.size();
	    MultiModeListAdapter listAdapter = instance2.adapter;
	    // Same rebuild rule as case 0, but with an existing adapter and page 1 or lower the items
	    // are left untouched and only the redraw follows.
	    boolean adapterInvalid = ((listAdapter == null) || (listAdapter.getCount() == 0));
	    if(adapterInvalid) {
	      instance2.adapter = new MultiModeListAdapter(instance2, instance2.activity, albums2);
	      instance2.gridView.setAdapter(instance2.adapter);
	    } else if(instance2.page > 1) {
	      if(albums2.size() > 0) {
		// Appends through the adapter's addAll, where case 2 appends into its items list directly.
		instance2.adapter.addAll(albums2);
	      }
	    }
	    instance2.adapter.notifyDataSetChanged();
	    View loadingLayout2 = instance2.gridView.c;
	    if(loadingLayout2 != null) {
	      loadingLayout2.setVisibility(View.GONE);
	    }	   
	    super.onPostExecute(albums2);
	  }
          break;
        }
	case 2: // AlbumShowListActivity
	{
          List albums3 = (List)result;
	  AlbumShowListActivity instance3 = (AlbumShowListActivity)target;
	  AlbumShowListActivity activity3 = instance3.activity;	  
          instance3.findViewById(R.id.load_albums).setVisibility(View.GONE);
	  if((albums3 != null) && (albums3.size() == 0)) {
	    Toast.makeText(activity3, "已至最后一页", Toast.LENGTH_LONG).show();
	    // An empty page sets noMoreData false, as a short page does below; a failure leaves the
	    // true set in doInBackground.
	    instance3.noMoreData = false;
	    instance3.footerView.findViewById(R.id.load_data).setVisibility(View.GONE);
	    instance3.listView.o();
	  } else if(albums3 == null) {
	    instance3.listView.o();
	    Toast.makeText(activity3, "网络超时", Toast.LENGTH_LONG).show();
            Button connectFailureButton3 = (Button)instance3.findViewById(R.id.connect_failure_button);
            if(connectFailureButton3 != null) {
              connectFailureButton3.setVisibility(View.VISIBLE);
              // Failure wires code 5 to the retry button and still hides the footer's load view.
              connectFailureButton3.setOnClickListener(new ActionClickListener(this, connectFailureButton3, 5));
            }
	    instance3.footerView.findViewById(R.id.load_data).setVisibility(View.GONE);
	  } else {
	    int w2Length = albums3.size();
	    // Compared with instance3.pageSize, the value kept on the activity.
	    if(w2Length < instance3.pageSize) {
	      instance3.noMoreData = false;
	    }
	    MultiModeListAdapter listAdapter = instance3.adapter;
            if((listAdapter == null) || (listAdapter.getCount() == 0)) {
	      instance3.adapter = new MultiModeListAdapter(instance3, activity3, albums3);
	      instance3.listView.setAdapter(instance3.adapter);
	    } else if(instance3.page > 1) {
	      if(albums3.size() > 0) {
		MultiModeListAdapter adapter6 = instance3.adapter;
                List list3 = adapter6.items;
		if(list3 != null) {
	          list3.addAll(albums3);
	        } else {
	          adapter6.items = albums3;
	        }	
	      }
	    }
	    // listView.o() is called in all three outcomes.
	    instance3.listView.o();
	    instance3.adapter.notifyDataSetChanged();
	    instance3.footerView.findViewById(R.id.load_data).setVisibility(View.GONE);
	    super.onPostExecute(albums3);
          }
          break;
        }
        case 3: // GroupListActivity
        {
          List groups2 = (List)result;
	  GroupListActivity instance4 = (GroupListActivity)target;
	  instance4.rootView.findViewById(R.id.load_albums).setVisibility(View.GONE);
	  // Groups have no end-of-data branch: only null is handled as failure, with retry code 6; an
	  // empty list goes through the adapter path.
	  if(groups2 == null) {
	    String errMsg = "网络超时";
	    Toast.makeText(instance4.hostActivity, errMsg, Toast.LENGTH_LONG).show();
            Button connectFailureButton4 = (Button)instance4.rootView.findViewById(R.id.connect_failure_button);
            if(connectFailureButton4 != null) {
              connectFailureButton4.setVisibility(View.VISIBLE);
              connectFailureButton4.setOnClickListener(new ActionClickListener(this, connectFailureButton4, 6));
            }
	    instance4.footerView.findViewById(R.id.load_data).setVisibility(View.GONE);
	  } else {
	    MultiModeListAdapter listAdapter = instance4.adapter;
	    // The group list is loaded once: when the adapter already has items the new list is not
	    // merged and only a redraw is requested.
	    if((listAdapter == null) || (listAdapter.getCount() == 0)) {
	      instance4.adapter = new MultiModeListAdapter(instance4, instance4.hostActivity, groups2);
	      instance4.listView.setAdapter(instance4.adapter);
	    }
	    instance4.adapter.notifyDataSetChanged();
	    instance4.footerView.findViewById(R.id.load_data).setVisibility(View.GONE);
	    super.onPostExecute(groups2);
          }
          break;
        }
        case 4: // ModelListActivity
        {
          List albums5 = (List)result;
	  ModelListActivity instance5 = (ModelListActivity)target;
          instance5.rootView.findViewById(R.id.load_albums).setVisibility(View.GONE);
	  // Empty page: toast, footer hidden and loading false, which leaves no further page pending.
	  if((albums5 != null) && (albums5.size() == 0)) {
	    String errMsg = "已至尾页，暂无更多内容";
	    Toast.makeText(instance5.hostActivity, errMsg, Toast.LENGTH_LONG).show();
	    instance5.footerLayout.setVisibility(View.GONE);
	    instance5.loading = false;
	  } else if(albums5 == null) {
            Button connectFailureButton5 = (Button)instance5.rootView.findViewById(R.id.connect_failure_button);
            if(connectFailureButton5 != null) {
              connectFailureButton5.setVisibility(View.VISIBLE);
              // Failure leaves loading true and wires code 10 to the retry button; unlike the
              // other branches no toast is shown.
              connectFailureButton5.setOnClickListener(new ActionClickListener(this, connectFailureButton5, 10));
            }
	  } else {
	    int w5Length = albums5.size();
	    if(w5Length < instance5.pageSize) {
	      instance5.loading = false;
	    }
	    MultiModeListAdapter listAdapter = instance5.adapter;
	    // Unlike cases 0 to 2, appending here does not check a page number: any non-empty result
	    // arriving after the adapter has items is added to the end.
	    if((listAdapter == null) || (listAdapter.getCount() == 0)) {
	      instance5.adapter = new MultiModeListAdapter(instance5, instance5.hostActivity, albums5);
	      instance5.gridView.setAdapter(instance5.adapter);	
	    } else if(albums5.size() > 0) {
	      MultiModeListAdapter adapter27 = instance5.adapter;
	      List list27 = adapter27.items;
	      if(list27 != null) {
		list27.addAll(albums5);
	      } else {
		adapter27.items = albums5;
	      }
	    }
	    instance5.adapter.notifyDataSetChanged();	
	    instance5.footerLayout.setVisibility(View.GONE);
	    super.onPostExecute(albums5);
          }
          break;
        }
	default: // SearchActivity
	{
          LinkedList albums = (LinkedList)result;
          SearchActivity instance6 = (SearchActivity)target;
	  SearchActivity activity6 = instance6;
          // The progress bar and the hot keyword grid are hidden for every result, failures
          // included.
          instance6.findViewById(R.id.mainload_pb).setVisibility(View.GONE);
	  instance6.hotKeywordGrid.setVisibility(View.GONE);
	  if(albums == null) {
	    instance6.albumGrid.o();
	  }
	  if((albums != null) && (albums.size() == 0)) {
	    String endMessage = "已至尾页，暂无更多内容";
	    Toast.makeText(activity6, endMessage, Toast.LENGTH_LONG).show();
	    instance6.footerView.setVisibility(View.GONE);
	    // Empty page ends the search paging: hasMore goes false and the footer is hidden.
	    instance6.hasMore = false;
	    instance6.albumGrid.o();
	  } else if(albums == null) {
	    String timeoutMessage = "网络超时";
	    Toast.makeText(activity6, timeoutMessage, Toast.LENGTH_LONG).show();
            Button connectFailureButton = (Button)instance6.findViewById(R.id.btnredata);
            if(connectFailureButton != null) {
              connectFailureButton.setVisibility(View.VISIBLE);
              // Failure wires code 12 to the btnredata button after a timeout toast.
              connectFailureButton.setOnClickListener(new ActionClickListener(this, connectFailureButton, 12));
            }
	    instance6.footerView.setVisibility(View.GONE);
	    instance6.albumGrid.o();
          } else {
	    int w2Length = albums.size();
	    // A page shorter than pageSize marks the end, as in the other branches.
	    if(w2Length < instance6.pageSize) {
	      instance6.hasMore = false;
	    }	
	    ArrayAdapter adapter = instance6.albumAdapter;
	    boolean flag5 = ((adapter == null) || (adapter.getCount() == 0));
	    if(flag5) {
	      instance6.albumAdapter = new ListItemAdapter(instance6, activity6, albums);
	      instance6.albumGrid.setAdapter(instance6.albumAdapter);
	    } else if(instance6.page > 1) {
	      if(albums.size() > 0) {
		ListItemAdapter adapter22 = instance6.albumAdapter;
                LinkedList items22 = (LinkedList)adapter22.items;
                if(items22 != null) {
                  items22.addAll(albums);
                } else {
                  adapter22.items = albums;
                }
	      }
	    } else if(albums.size() > 0) {
	      ListItemAdapter itemAdapter = instance6.albumAdapter;
	      Album server1 = (Album)itemAdapter.getItem(0);
	      Album local1 = (Album)albums.get(0);
	      // Same top merge as case 0: server1 is the adapter's current first item, and only albums
	      // listed before it in the result are prepended, in result order.
	      if(local1.getId() != server1.getId()) {
		ArrayList list3 = new ArrayList();
		for(int index = 0; index < albums.size(); index++) {
		  Album album = (Album)albums.get(index);
		  if(album.getId() == server1.getId()) {
		    break;
		  } else {
		    list3.add(album);
		  }
		}

		// prepend the new albums, keeping their server order
		for(int i = 0; i < list3.size(); i++) {
		  ListItemAdapter adapter3 = instance6.albumAdapter;
		  // Taken from the end of list3 so that repeated addFirst calls keep the result order.
		  Album newAlbum = (Album)list3.get(list3.size() - 1 - i);
                  LinkedList items3 = (LinkedList)adapter3.items;
                  if(items3 != null) {
                    items3.addFirst(newAlbum);
                  }
		}
	      }
              instance6.albumGrid.o();
	    }
	    // Redraw and footer hiding follow every non-null, non-empty result.
	    instance6.albumAdapter.notifyDataSetChanged();
	    instance6.footerView.setVisibility(View.GONE);
	    super.onPostExecute(albums);
	  }
	}
	}
    }

}
