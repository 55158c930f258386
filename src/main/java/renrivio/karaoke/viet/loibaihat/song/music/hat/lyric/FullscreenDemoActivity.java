/*
 * Plays one song's YouTube video, either the karaoke or the plain version as chosen by the
 * IS_KARAOKE extra, under its title and lyrics. The user can like the song, mark it to watch
 * later, send a warning and record the microphone. Like, watch-later and warning clicks each start
 * an AsyncTask that calls ApiClient and returns a status code, which updates the button label on
 * the UI thread. Recording runs on its own thread, which streams raw PCM into a temp file while
 * the volatile recording flag is set; stopAndSaveRecording clears the flag, joins the thread and
 * copies the file behind a WAV header. updateLayout rearranges the player and panels at start, on
 * each fullscreen change and on each configuration change, and switching version restarts the
 * activity with the same extras.
 */
package renrivio.karaoke.viet.loibaihat.song.music.hat.lyric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.karaoke.ApiClient;
import app.karaoke.AppConfig;
import app.promo.AdManager;

import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import util.network.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as its own fullscreen listener, registered in onPlayerInitialized; onClick and
 * onCheckedChanged both use youTubePlayer, so they only work once the player has been initialized.
 */
public class FullscreenDemoActivity extends
		YouTubeFailureRecoveryActivity implements OnClickListener,
		OnCheckedChangeListener,
		YouTubePlayer.OnFullscreenListener {

	private static final int sensorOrientation;
	static {
		// SCREEN_ORIENTATION_SENSOR_PORTRAIT only exists from Gingerbread on, so older devices get
		// fixed portrait; controlFlags requests this orientation when the landscape fullscreen
		// flag is turned on.
		sensorOrientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}

	private boolean                resumed;
	/**
	 * Last fullscreen state reported by the player, read by updateLayout and toggled through
	 * onClick; it starts false, so onCreate lays out the normal view.
	 */
	private boolean                fullscreen;
	private String videoId;
	private String linkUrl;
	private String karaokeLinkUrl;
	/**
	 * Each holds "1" when set and anything else when not, as received in the intent; the tasks
	 * flip them and the mode-switch buttons pass the current values on.
	 */
	private String like, willView;
	private String singerName;
	private String songName;
	private String songId;
	private String songDescription;
	
	private boolean isKaraoke;
	
	private LinearLayout           rootLayout;
	private View headerButtonsView;
	private View                   otherViews;
	private YouTubePlayerView      playerView;
	private Button                 likeButton;
	private Button                 willViewButton;
	private Button                 warningButton;
	private Button                 recordStartButton;
	private Button                 recordStopButton;
	
	private LayoutInflater  layoutInflater;  
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;
	private YouTubePlayer youTubePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fullscreen_demo2);
		// Sized for 44100 Hz, stereo, 16-bit PCM, the same settings the recorder is built with and
		// the WAV header describes; it is both the AudioRecord buffer size and the size of each
		// read and copy chunk.
		bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		rootLayout = (LinearLayout) findViewById(R.id.layout);
		playerView = (YouTubePlayerView)findViewById(R.id.player);
		headerButtonsView = findViewById(R.id.ac_view_header_button_linearlayout);
		otherViews = findViewById(R.id.other_views);
		
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		// The player is not yet initialized here, so this first call only sets the portrait or
		// landscape arrangement for the current orientation.
		updateLayout();
		
		linkUrl = getIntent().getStringExtra("LINK");
		karaokeLinkUrl = getIntent().getStringExtra("LINK_KARAOKE");
		like = getIntent().getStringExtra("LIKE");
		willView = getIntent().getStringExtra("WILL_VIEW");
		songId = getIntent().getStringExtra("ID");
		songName = getIntent().getStringExtra("NAME");
		singerName = getIntent().getStringExtra("SINGER");
		songDescription = getIntent().getStringExtra("DES");
		// IS_KARAOKE defaults to true when absent; LIKE and WILL_VIEW are compared with equals
		// below, so callers must always put them in the intent.
		isKaraoke = getIntent().getBooleanExtra("IS_KARAOKE", true);
		
		try{
			if(isKaraoke){
				// The id is everything after the first "?v=": for "watch?v=abc123" indexOf gives
				// the position of "?", and +3 skips the three characters, leaving "abc123";
				// anything after the id, such as "&t=5", is kept. Without "?v=" indexOf returns -1
				// and the string from its third character is used; a null link throws and videoId
				// becomes empty.
				videoId =  karaokeLinkUrl.substring(karaokeLinkUrl.indexOf("?v=") + 3);	
			}else{
				videoId =  linkUrl.substring(linkUrl.indexOf("?v=") + 3);
			}
		}catch (Exception e){
			videoId = "";
			e.printStackTrace();
		}
		
		connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
		likeButton = (Button)findViewById(R.id.ac_detail_but_like);
		warningButton = (Button)findViewById(R.id.ac_detail_but_warn);
		willViewButton = (Button)findViewById(R.id.ac_detail_but_will);
		
		warningButton.setText("Cảnh báo");
		warningButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenDemoActivity.this);
					 View view = layoutInflater.inflate(R.layout.layout_warning, null);
					 builder.setView(view);
					 builder.setTitle("");
					 final AlertDialog dialog = builder.create();
					 final EditText editText = ((EditText)view.findViewById(R.id.warning_editext_comment));
					 ((Button)view.findViewById(R.id.warning_button_send)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The dialog is dismissed first; its EditText still holds the typed
							// text when it is read next.
							dialog.dismiss();
							String comment = editText.getText().toString().trim();
							// Only a trimmed comment longer than four characters is sent: "hello"
							// goes out, while "test" is dropped with no message.
							if(comment.length() > 4){
								WarningTask warningTask = new WarningTask();
								warningTask.execute(comment);
							}
						}
					});
					((Button)view.findViewById(R.id.warning_button_back)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}catch(Exception e){
					
				}
			}
		});
		// Each click starts a new LikeTask, which reads and flips like off the UI thread; the
		// label changes only when the request returns.
		likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LikeTask likeTask = new LikeTask();
				likeTask.execute();
			}
		});
		willViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WillViewTask willViewTask = new WillViewTask();
				willViewTask.execute();
			}
		});
		
		// The label offers the opposite of the current state, so a song already liked ("1") shows
		// the unlike action.
		if(like.equals("1")){
			likeButton.setText("Không thích");
		}else{
			likeButton.setText("Thích");
		}
		
		if(willView.equals("1")){
			willViewButton.setText("Không xem");
		}else{
			willViewButton.setText("Sẽ xem");
		}
	  
		final Button playKaraokeButton = (Button)findViewById(R.id.ac_detail_but_kara);
		final Button playViewButton = (Button)findViewById(R.id.ac_detail_but_view);
		
		recordStartButton = (Button)findViewById(R.id.ac_detail_but_record_start);
		recordStopButton = (Button)findViewById(R.id.ac_detail_but_record_stop);
		
		// The button for the current version is hidden, and the karaoke version also shows the
		// record start button.
		if(isKaraoke){
			playKaraokeButton.setVisibility(View.GONE);
			recordStartButton.setVisibility(View.VISIBLE);
		}else{
			playViewButton.setVisibility(View.GONE);
		}
			
		playViewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					if(NetworkUtil.isOnline(telephonyManager,connectivityManager)){
						// Switching to the plain version restarts this activity with every extra
						// copied and IS_KARAOKE set to false, so like and willView carry any
						// toggles made here. The current screen is finished, so Back from the new
						// one does not return to it.
						Intent intent = new Intent(FullscreenDemoActivity.this, FullscreenDemoActivity.class);
			    		intent.putExtra("LINK", linkUrl);
			    		intent.putExtra("LINK_KARAOKE", karaokeLinkUrl);
			    		intent.putExtra("LIKE", like);
			    		intent.putExtra("WILL_VIEW", willView);
			    		intent.putExtra("ID", songId);
			    		intent.putExtra("NAME", songName);
			    		intent.putExtra("SINGER", singerName);
			    		intent.putExtra("DES", songDescription);
			    	    intent.putExtra("IS_KARAOKE", false);
			    		
			    		FullscreenDemoActivity.this.finish();
			    		
			    		FullscreenDemoActivity.this.startActivity(intent);
					}else{
						// When offline, the only dialog button closes the whole activity, not just
						// the dialog.
						AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenDemoActivity.this);
						builder.setMessage("Không có kết nối mạng,bạn vui lòng kiểm tra lại kết nối");

						builder.setNegativeButton("Trở lại", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                finish();
					           }
					       });
					    builder.show();
				   }
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Mirrors the plain-version handler above, restarting with IS_KARAOKE true.
		playKaraokeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(NetworkUtil.isOnline(telephonyManager,connectivityManager)){
						Intent intent = new Intent(FullscreenDemoActivity.this, FullscreenDemoActivity.class);
			    		intent.putExtra("LINK", linkUrl);
			    		intent.putExtra("LINK_KARAOKE", karaokeLinkUrl);
			    		intent.putExtra("LIKE", like);
			    		intent.putExtra("WILL_VIEW", willView);
			    		intent.putExtra("ID", songId);
			    		intent.putExtra("NAME", songName);
			    		intent.putExtra("SINGER", singerName);
			    		intent.putExtra("DES", songDescription);
			    	    intent.putExtra("IS_KARAOKE", true);
			    		
			    		FullscreenDemoActivity.this.finish();
			    		
			    		FullscreenDemoActivity.this.startActivity(intent);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenDemoActivity.this);
						builder.setMessage("Không có kết nối mạng,bạn vui lòng kiểm tra lại");

						builder.setNegativeButton("Trở lại", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                finish();
					           }
					       });
					    builder.show();
				   }
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		((TextView)findViewById(R.id.ac_detail_description)).setText(songName + " - " + singerName + "\n" + "Lời bài hát:\n" + songDescription);
		
		
		recordStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swapping the buttons keeps start from being pressed again while a recording
				// runs, so only one recorder and one thread exist at a time.
				recordStopButton.setVisibility(View.VISIBLE);
				recordStartButton.setVisibility(View.GONE);
		    	// A fresh recorder is built for each recording from the voice recognition source,
		    	// with the settings bufferSize was computed for; stopAndSaveRecording releases it
		    	// and clears the field.
		    	audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,44100, AudioFormat.CHANNEL_IN_STEREO,AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		    	audioRecord.startRecording();
		    	recording = true;
		    	// The thread writes raw PCM only; the header is added later, once the total length
		    	// is known.
		    	recordingThread = new Thread(new Runnable() {
		    	public void run() {
		    		  byte data[] = new byte[bufferSize];
		    		    FileOutputStream os = null;
		    		    try {
		    		      os = new FileOutputStream(getTempRecordPath());
		    		    } catch (FileNotFoundException e) {
		    		      e.printStackTrace();
		    		    }
		    		    // If the temp file cannot be opened, the thread ends at once and nothing
		    		    // is written, though the recorder keeps running until
		    		    // stopAndSaveRecording.
		    		    if (null != os) {
		    		      int read = 0;
		    		      while (recording) {
		    		    	  // read blocks until audio arrives and returns a byte count or a
		    		    	  // negative error code; only positive counts are written, so errors
		    		    	  // are skipped and the loop goes on.
		    		    	  read = audioRecord.read(data, 0, bufferSize);
		    		    	  if (read > 0) {
		    		        try {
		    		        	
		    		          os.write(data, 0, read);
		    		        } catch (IOException e) {
		    		          e.printStackTrace();
		    		        }
		    		      }
		    		      }
		    		      try {
		    		        // The stream is closed inside the thread, so once stopAndSaveRecording
		    		        // has joined it the temp file is complete on disk.
		    		        os.close();
		    		      } catch (IOException e) {
		    		        e.printStackTrace();
		    		      }
		    		    }
		    		}
		    	}, "AudioRecorder Thread");
		    	recordingThread.start();
		    	Toast.makeText(
		    			getApplicationContext(),
		    			"Bắt đầu ghi âm", 
		    			Toast.LENGTH_SHORT).show();
			}
		});
		
		recordStopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordStopButton.setVisibility(View.GONE);
				recordStartButton.setVisibility(View.VISIBLE);
				stopAndSaveRecording();
			}
		});
		
		// The banner's default visibility comes from the layout; it is only switched on here, when
		// AdManager.showAd is 1.
		if(AdManager.showAd == 1)
			((AdView)findViewById(R.id.adView)).setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
	
	    @Override
	    public void onBackPressed() {
	    	// The save runs before the activity finishes; onDestroy calls it again, but
	    	// audioRecord is then null, so the recording is not saved twice.
	    	stopAndSaveRecording();
	        super.onBackPressed();
	    }
	    
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// A recording still running when the screen goes, as on a mode switch, is saved as on Back.
		stopAndSaveRecording();
		super.onDestroy();
	}

	

	/**
	 * Each call makes sure the KaraokeVietFile folder exists under external storage, deletes any
	 * record_temp.mp3 lying directly in the storage root rather than in the folder, and returns
	 * the temp path inside the folder. It is static and is called both from the recorder thread
	 * and from the save.
	 */
	static String getTempRecordPath(){
		String path = Environment.getExternalStorageDirectory().getPath();
		File dir = new File(path, "KaraokeVietFile");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		//Chỗ này xóa tạm
		File temp = new File(path, "record_temp.mp3");
		if(temp.exists())
			temp.delete();
		
		String tempPath = dir.getAbsolutePath() + "/" + "record_temp.mp3";
		return tempPath;
	}
	
	/**
	 * Does nothing when no recorder exists, which lets Back, the stop button and onDestroy all
	 * call it without a second save.
	 */
	private void stopAndSaveRecording(){
		if (audioRecord != null) {
			// The flag is cleared and the recorder thread joined before stop(), so the thread has
			// left its loop and closed the temp file before it is copied.
			recording = false;
			try {
				// If the thread has already ended, as when the temp file could not be opened, join
				// returns at once.
				recordingThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			audioRecord.stop();
			audioRecord.release();
			
			// Clearing both fields lets a later start build a new recorder and makes any further
			// call of this method a no-op.
			audioRecord = null;
			recordingThread = null;
			
			String path = Environment.getExternalStorageDirectory().getPath();
			File dir = new File(path, "KaraokeVietFile");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Each save gets a new name from the song name and the current time in milliseconds,
			// so song "Abc" at 12345 gives "Abc_12345.mp3" and successive saves do not share a
			// name; a null songName yields "null_12345.mp3".
			String wavPath = dir.getAbsolutePath() + "/" + songName + "_" + System.currentTimeMillis() + ".mp3";
			// The temp PCM file is removed, and the save reported, only once it has been copied into
			// the WAV file.
			if (!writeWavFile(getTempRecordPath(), wavPath))
				return;
			new File(getTempRecordPath()).delete();
			Toast.makeText(
					getApplicationContext(),
					"Đã lưu ghi âm",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Written on the UI thread and read by the recorder thread; it stays non-null from start until
	 * stopAndSaveRecording, which is why that method tests it.
	 */
	AudioRecord audioRecord = null;
	  
	private Thread recordingThread = null;
	File tempFile = null;
	/**
	 * Volatile so the recorder thread's loop sees the UI thread clearing it and leaves.
	 */
	volatile boolean recording = false;
	int bufferSize = 0;
	int chunkSize = 1024;
	/**
	 * Must stay 2 to match the CHANNEL_IN_STEREO used for bufferSize and the recorder, since the
	 * WAV header is built from it.
	 */
	int channels=2;
	/**
	 * Copies the raw PCM temp file to recordPath behind a 44-byte WAV header. The header assumes
	 * 44100 Hz, 16-bit and `channels`, so it must match the AudioRecord settings. Returns false
	 * when the copy failed.
	 */
	private boolean writeWavFile(String tempPath, String recordPath) {
		byte[] data = new byte[bufferSize];
		try (FileInputStream fis = new FileInputStream(tempPath);
			 FileOutputStream fos = new FileOutputStream(recordPath)) {
			 // The temp file's size in bytes is the audio data length, since the recorder thread
			 // wrote nothing but PCM samples.
			 long totalAudioLen = fis.getChannel().size();
			 // The RIFF size counts everything after its first 8 bytes: the 44-byte header less 8
			 // leaves 36, plus the data.
			 long totalDataLen = totalAudioLen + 36;  
			 long sampleRate = 44100;
			 // Bytes per second: 16 bits * 44100 * 2 channels / 8 = 176400; the block align
			 // further down is 2 * channels = 4 bytes per stereo frame.
			 long byteRate = 16 * sampleRate * channels/8;   
			 // Multi-byte fields are stored low byte first by masking and shifting, so 44100
			 // becomes 0x44, 0xAC, 0x00, 0x00; only 32 bits of each length fit.
			 byte[] header = new byte[] {  
					  'R',  'I',  'F',  'F', // RIFF/WAVE header  
					  (byte) (totalDataLen & 0xff),  
					  (byte) ((totalDataLen >> 8) & 0xff),  
					  (byte) ((totalDataLen >> 16) & 0xff),  
					  (byte) ((totalDataLen >> 24) & 0xff),  
					  'W',  'A',  'V',  'E',  
					  'f',  'm',  't',  ' ', // 'fmt ' chunk  
					  16, 0, 0, 0, // Length of the format data - 16 for PCM  
					  1, 0, // Type of format (1 is PCM)  
					  (byte) channels, 0, // Number of Channels   
					  (byte) (sampleRate & 0xff), // Sample Rate  
					  (byte) ((sampleRate >> 8) & 0xff),  
					  (byte) ((sampleRate >> 16) & 0xff),  
					  (byte) ((sampleRate >> 24) & 0xff),  
					  (byte) (byteRate & 0xff),  
					  (byte) ((byteRate >> 8) & 0xff),  
					  (byte) ((byteRate >> 16) & 0xff),  
					  (byte) ((byteRate >> 24) & 0xff),  
					  (byte) (2 * channels),  
					  0,  
					  16, // Bits per sample  
					  0,  
					  'd',  'a',  't',  'a',  
					  (byte) (totalAudioLen & 0xff),  
					  (byte) ((totalAudioLen >> 8) & 0xff),  
					  (byte) ((totalAudioLen >> 16) & 0xff),  
					  (byte) ((totalAudioLen >> 24) & 0xff),  
			 };
			 // The header is exactly 44 bytes, so the audio starts at offset 44.
			 fos.write(header, 0, 44);
			 
			    int read = 0;
			      // Copies in bufferSize chunks until end of file; try-with-resources closes both
			      // streams on success and on failure.
			      while ((read = fis.read(data))!= -1) {
			      fos.write(data, 0, read);
			     }
			    return true;
		} catch (FileNotFoundException e) {
		  e.printStackTrace();
		} catch (IOException  e) {
		  e.printStackTrace();
		}
		return false;
	}
	
	    @Override
	    protected final YouTubePlayer.Provider getYouTubePlayerProvider() {
	        // Overrides the base-class hook with the view initialized in onCreate.
	        return playerView;
	    }

	    /**
	     * Keeps the initialized player, listens for its fullscreen changes and passes it the selected video.
	     */
	    @Override
	    public final void onPlayerInitialized(YouTubePlayer player) {
	        youTubePlayer = player;
	        // With the custom layout flag the player leaves the fullscreen layout to the app,
	        // which handles it in onFullscreen through updateLayout.
	        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
	        player.setOnFullscreenListener(this);
	        // cueVideo loads the video without starting playback; an empty videoId from a failed
	        // parse is passed on as is.
	        player.cueVideo(videoId);
	    }

	    /**
	     * Called when the player goes in or out of fullscreen mode; the layout is updated to match.
	     */
	    @Override
	    public final void onFullscreen(boolean isFullscreen) {
	        fullscreen = isFullscreen;
	        updateLayout();
	    }

	    // Sets or clears the always-fullscreen-in-landscape control flag and requests the matching orientation.
	    private int controlFlags(boolean b) {
	        // Starting from the current flags keeps the others, such as the custom layout flag,
	        // and changes only the landscape bit; the orientation request is a side effect of
	        // building the value.
	        int controlFlags = youTubePlayer.getFullscreenControlFlags();
	        if (b) {
	            controlFlags |= YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE;
	            setRequestedOrientation(sensorOrientation);
	        } else {
	            controlFlags &= ~YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE;
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	        }
	        return controlFlags;
	    }

	    private void updateLayout() {
	        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
	        // In fullscreen the player fills the root, and both the header buttons and the other
	        // views are hidden.
	        if (fullscreen) {
	            playerParams.width = LayoutParams.FILL_PARENT;
	            playerParams.height = LayoutParams.FILL_PARENT;
	            otherViews.setVisibility(View.GONE);
	            headerButtonsView.setVisibility(View.GONE);
	        } else {
	        	otherViews.setVisibility(View.VISIBLE);
	        	headerButtonsView.setVisibility(View.VISIBLE);
	        	ViewGroup.LayoutParams otherParams = otherViews.getLayoutParams();
	        	int orientation = getResources().getConfiguration().orientation;
	            // In landscape the root goes horizontal and both widths are set to 0, so the
	            // widths come from layout weights: the player's weight is set to 1 here, while the
	            // other panel keeps the weight from its layout. The header buttons are hidden.
	            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
	            	headerButtonsView.setVisibility(View.GONE);
	            	otherParams.width = 0;
	            	playerParams.width = 0;
	            	
	            	playerParams.height = LayoutParams.WRAP_CONTENT;
	            	otherParams.height = LayoutParams.FILL_PARENT;
	            	
	            	playerParams.weight = 1;
	            	
	            	rootLayout.setOrientation(LinearLayout.HORIZONTAL);
	            }else{
	            	// In portrait the root is vertical, and the player spans the width at its
	            	// natural height with no weight. The other views get height 0, so their weight
	            	// decides how much of the remaining height they take.
	            	headerButtonsView.setVisibility(View.VISIBLE);
	            	otherParams.width = LayoutParams.FILL_PARENT;
	            	playerParams.width = LayoutParams.FILL_PARENT;
	            	
	            	playerParams.height = LayoutParams.WRAP_CONTENT;
	            	playerParams.weight = 0;
	            	
	            	otherParams.height = 0;
	            	rootLayout.setOrientation(LinearLayout.VERTICAL);
	            }
	        }
	    }
	    
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	    	super.onConfigurationChanged(newConfig);
	    	// A rotation that reaches here rebuilds the arrangement for the new orientation
	    	// without recreating the activity.
	    	updateLayout();
	    }

	    @Override
	    public void onClick(View view) {
	        // Asks the player to change mode; fullscreen itself updates only when the player
	        // reports back through onFullscreen.
	        youTubePlayer.setFullscreen(!fullscreen);
	    }

	    @Override
	    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
	        youTubePlayer.setFullscreenControlFlags(controlFlags(isChecked));
	    }

	    public void onStart() {
	        super.onStart();
	        // Paired with activityStop in onStop for EasyTracker screen tracking.
	        EasyTracker.getInstance(this).activityStart(this);
	    }

	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this);
	    }
	    
	    /**
	     * Toggles the watch-later mark on the server and reports an outcome code; on failure (2)
	     * no message is shown.
	     */
	    private final class WillViewTask extends AsyncTask<Integer, Integer, Integer>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(Integer... params) {
				int status = 0;
				try {  
					ApiClient apiClient = new ApiClient();
					// The field is flipped before the request and put back if the call throws, so it
					// keeps matching the button. Only statuses 3 and 4 update the button.
					if(willView.equals("1")){
						willView = "0";
						status = 3;
						apiClient.willViewKaraoke(AppConfig.userId, songId,"0");
					}else{
						willView = "1";
						status = 4;
						apiClient.willViewKaraoke(AppConfig.userId, songId,"1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(status == 3) willView = "1"; else if(status == 4) willView = "0";
					status = 2;
				}
				return status;
			}
			@Override
			protected void onPostExecute(Integer status) {
				super.onPostExecute(status);
				switch (status) {
				case 3:
					Toast.makeText(FullscreenDemoActivity.this.getApplicationContext(), "Đã loại bỏ bài hát khỏi danh sách sẽ xem của bạn", Toast.LENGTH_SHORT).show();
					willViewButton.setText("Sẽ xem");
					break;
				case 4:
					willViewButton.setText("Không xem");
					Toast.makeText(FullscreenDemoActivity.this.getApplicationContext(), "Đã thêm bài hát vào danh sách sẽ xem của bạn", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
	    }
	    
	    /**
	     * Uses the same flip-then-call scheme as WillViewTask, for like: with like "1" the field
	     * becomes "0", status 3 is returned and the label turns to the like action. If the request
	     * throws, like is put back to "1", and status 2 leaves the label as it was.
	     */
	    private final class LikeTask extends AsyncTask<Integer, Integer, Integer>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(Integer... params) {
				int status = 0;
				try {  
					ApiClient apiClient = new ApiClient();
					if(like.equals("1")){
						like = "0";
						status = 3;
						apiClient.likeKaraoke(AppConfig.userId, songId,"0");
					}else{
						like = "1";
						status = 4;
						apiClient.likeKaraoke(AppConfig.userId, songId,"1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(status == 3) like = "1"; else if(status == 4) like = "0";
					status = 2;
				}
				return status;
			}
			@Override
			protected void onPostExecute(Integer status) {
				super.onPostExecute(status);
				switch (status) {
				case 3:
					Toast.makeText(FullscreenDemoActivity.this.getApplicationContext(), "Đã loại bỏ bài hát khỏi danh sách thích của bạn", Toast.LENGTH_SHORT).show();
					likeButton.setText("Thích");
					break;
				case 4:
					likeButton.setText("Không thích");
					Toast.makeText(FullscreenDemoActivity.this.getApplicationContext(), "Đã thêm bài hát vào danh sách thích của bạn", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		} 
	    
	    
	    /**
	     * Sends the warning text given as the only parameter; status 1 is set just before the
	     * call, so any exception turns it into 2, and only 1 shows a confirmation toast.
	     */
	    final class WarningTask extends AsyncTask<String, Integer, Integer>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(String... params) {
				int status = 0;
				try {  
					ApiClient apiClient = new ApiClient();
					status = 1;
					apiClient.warnKaraoke(AppConfig.userId, songId,params[0]);
				} catch (Exception e) {
					e.printStackTrace();
					status = 2;
				}
				return status;
			}
			@Override
			protected void onPostExecute(Integer status) {
				super.onPostExecute(status);
				switch (status) {
				case 1:
					Toast.makeText(
						FullscreenDemoActivity.this.getApplicationContext(),
						"Cảnh báo đã được gửi tới ban quản trị", 
						Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
}
