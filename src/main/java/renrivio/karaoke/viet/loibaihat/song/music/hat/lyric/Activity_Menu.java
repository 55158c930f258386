/*
 * Runs the main screen: a sliding menu holding MenuListFragment and a content frame holding
 * ContentPagerFragment. Clicked menu positions arrive in selectMenuItem. Positions 0 to 5 switch
 * the pager tab through AppConfig.tabIndicator, 6 opens a dialog whose text SendRequestTask posts
 * in the background, and higher positions open other screens. The content fragment is saved under
 * "mContent" and fetched back in onCreate, so a re-created activity reuses it. Back and menu keys
 * are handled in onKeyDown, and analytics tracking follows onStart and onStop.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.karaoke.ApiClient;
import app.karaoke.AppConfig;
import app.promo.AdManager;

import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import app.fragments.ContentPagerFragment;
import app.fragments.MenuListFragment;

public class Activity_Menu extends BaseActivity_Menu {

	/**
	 * Nine icons, matched by index with menuTitles when MenuListFragment builds its rows.
	 */
	private final int[] menuIcons ={ R.drawable.menu_icon_new, 
			R.drawable.menu_icon_hot, 
			R.drawable.menu_icon_like,
			R.drawable.menu_icon_record, 
			R.drawable.menu_icon_cat,
			R.drawable.menu_icon_singer, 
			R.drawable.menu_icon_ask, 
			R.drawable.menu_icon__about,
			R.drawable.menu_icon_help};
	
	public static final String[] categoryTitles = { "Mới nhất", "Hot nhất", 
		"Danh sách yêu thích", "Danh sách ghi âm", "Thể loại", "Ca sỹ"};
	
	
	/**
	 * A title's index here is the position selectMenuItem receives when that title is clicked.
	 */
	public static final String[] menuTitles = { "Mới nhất", "Hot nhất", 
		"Danh sách yêu thích", "Danh sách ghi âm", "Thể loại", "Ca sỹ", 
		"Đề xuất bài hát", "Giới thiệu", "Hướng dẫn" };

	
	/**
	 * The fragment shown in content_frame; selectMenuItem puts it back there after each choice.
	 */
	private Fragment content;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle(menuTitles[0]);
	    if (getSupportActionBar() != null) {
	        getSupportActionBar().hide();
	    }

	    // The behind view supplies menu_frame, which must exist before the menu fragment
	    // transaction targets it.
	    setBehindContentView(getLayoutInflater().inflate(R.layout.test_smmenu_frame, null));
	    // A re-created activity keeps the menu fragment the system restored.
	    if (savedInstanceState == null)
	    getSupportFragmentManager()
	    	.beginTransaction()
	    	.replace(R.id.menu_frame, new MenuListFragment(menuIcons, menuTitles))
	    	.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		getSlidingMenu().setMode(SlidingMenu.LEFT);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		// The open menu covers the full screen width.
		sm.setMenuWidthToScreen();
		
		// Reads back the reference stored by onSaveInstanceState; a new ContentPagerFragment is
		// made only when none was found.
		if (savedInstanceState != null)
		    content = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		if (content == null)
		    content = new ContentPagerFragment(this);
		
		setContentView(R.layout.test_smcontent_frame);
		// Replaces the frame even with a restored fragment, so the attached fragment is always the
		// one held in content.
		getSupportFragmentManager()
    		.beginTransaction()
    		.replace(R.id.content_frame, content)
    		.commit();
		
		AdManager adsManager = new AdManager();
        adsManager.startCountdown(this);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The home button toggles the menu, and the call still goes on to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    getSupportFragmentManager().putFragment(outState, "mContent", content);
	}

    /**
     * Positions 0 to 5 need AppConfig.tabIndicator, which ContentPagerFragment sets while creating
     * its view. Whatever the position, the method ends by putting content back into the frame,
     * closing the menu and refreshing the menu list.
     */
    public final void selectMenuItem(int paramInt) {
        switch (paramInt) {
        default:
                break;
        case 0:
                AppConfig.tabIndicator.setCurrentItem(paramInt);
                break;              
        case 1:
                AppConfig.tabIndicator.setCurrentItem(paramInt);
        	break;
        
        case 2:
            AppConfig.tabIndicator.setCurrentItem(paramInt);
            break;
            
        case 3:
            AppConfig.tabIndicator.setCurrentItem(paramInt);
            break; 
            
        case 4:
            AppConfig.tabIndicator.setCurrentItem(paramInt);
            break;         
            
        case 5:						
            AppConfig.tabIndicator.setCurrentItem(paramInt);
            break;         
                    
        case 6:
            AlertDialog.Builder sb1 = new AlertDialog.Builder(Activity_Menu.this);
            final EditText input = new EditText(Activity_Menu.this);
            sb1.setTitle("Nhập tên hoặc câu trong lời bài hát bạn yêu cầu:");
            sb1.setView(input);
            sb1.setPositiveButton("Gửi yêu cầu", new DialogInterface.OnClickListener() {

					@Override
					
					public void onClick(DialogInterface dialog, int which) {
						// Empty input only shows a toast.
						if (input.getText().toString().equals("")
								|| input.getText().toString() == null) {
							Toast.makeText(
									getApplicationContext(),
									"Vui lòng nhập nội dung trước khi gửi yêu cầu",
									Toast.LENGTH_SHORT).show();
						} else {
							// Trimmed text of two characters or fewer is dropped without a
							// message; for example, " ab " trims to ab and is not sent, while abc
							// is sent.
							String request = input.getText().toString().trim();
							if (request.length() > 2) {
								SendRequestTask task = new SendRequestTask();
								task.execute(new String[] { request });
							}
						}
					}
				});
				sb1.setNegativeButton("Trở lại", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
            // The built dialog is discarded; show() creates and displays its own.
            sb1.create();
            sb1.setIcon(R.drawable.icon);
            sb1.show();
            break;

        // Giới thiệu
        case 7:
        	Intent intent = new Intent(this, ActivityHelp.class);
            startActivity(intent);
        	break;

        // Hướng dẫn
        case 8:
        	startActivity(new Intent(this, Activity_About.class));
            break;
            
        // Tai ung dung khac
        case 9:
            // Opens the store app's search first and falls back to the web page if starting it
            // throws, for example when nothing can handle the market link.
            try {
                 Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                 rateIntent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
                 startActivity(rateIntent );
        	} catch (Exception localException1) {
                 Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                 rateIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
                 startActivity(rateIntent);
        	}
        	break;
        
        }

        // This runs for every position, including ones that opened a dialog or another activity.
        getSupportFragmentManager()
        	.beginTransaction()
        	.replace(R.id.content_frame, content)
        	.commit();
        	getSlidingMenu().showContent();
        	// Lets the list redraw with the position MenuListFragment stored in
        	// AppConfig.selectedMenuItem.
        	AppConfig.menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Raw AsyncTask: the single parameter is the request text, and the result is an Integer that
	 * is 1 when askQuestion returns normally and 2 when it throws.
	 */
	final class SendRequestTask extends AsyncTask {
		private ProgressDialog progressDialog;

		private SendRequestTask() {
			this.progressDialog = new ProgressDialog(Activity_Menu.this);
		}

		private Integer sendRequest(String... paramVarArgs) {
			int i = 1;
			try {
				ApiClient apiClient = new ApiClient();
				apiClient.askQuestion(AppConfig.userId, paramVarArgs[0]);
			} catch (Exception localException) {
				localException.printStackTrace();
				i = 2;
			}
			return i;
		}

		protected final Object doInBackground(Object[] paramArrayOfObject) {
			// The cast holds because execute received a String[] as its varargs array, so that
			// same array arrives here.
			return sendRequest((String[]) paramArrayOfObject);
		}

		protected final void onPostExecute(Object paramObject) {
			Integer localInteger = (Integer) paramObject;
			super.onPostExecute(localInteger);
			// Only success shows a toast; a failed send only prints the stack trace.
			if (localInteger.intValue() == 1)
				Toast.makeText(Activity_Menu.this.getApplicationContext(),
						"Yêu cầu đã được gửi tới ban quản trị", Toast.LENGTH_SHORT)
						.show();
		}

		protected final void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Back while getSlidingMenu().isMenuShowing() is true calls toggle() and goes no further.
	 * Otherwise, leaving is confirmed through a dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.getSlidingMenu().isMenuShowing()) {
				this.getSlidingMenu().toggle();
			} else {
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
				localBuilder.setMessage("Bạn muốn thoát khỏi ứng dụng?");
				localBuilder.setNeutralButton("Trở lại",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									DialogInterface paramAnonymousDialogInterface,
									int paramAnonymousInt) {
								paramAnonymousDialogInterface.dismiss();
							}
						});
				localBuilder.setNegativeButton("Thoát",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									DialogInterface paramAnonymousDialogInterface,
									int paramAnonymousInt) {
								paramAnonymousDialogInterface.dismiss();
								// selectedMenuItem is a static field, so it is reset to 0 here before
								// leaving the activity.
								AppConfig.selectedMenuItem = 0;
								// Calls onBackPressed directly, so this onKeyDown does not see the
								// back key again.
								Activity_Menu.this.onBackPressed();
							}
						});

				localBuilder.show();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.getSlidingMenu().toggle();
		} else {
			// Other keys go to super; back and menu return true so they go no further.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

    protected void onResume() {
        super.onResume();
    }
    
    @Override
	public void onStart() {
	  super.onStart();
	  // Tracking starts here and stops in onStop, matching the activity's visible lifetime.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
