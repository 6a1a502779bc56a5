/*
 * Uploads the image at a given file path as the user's profile picture, but only when the network
 * is available. onHandleIntent reads the "file-path" extra. uploadPicture decodes the file at
 * reduced resolution through decodeSampledBitmap and calculateInSampleSize, re-encodes it as
 * low-quality JPEG, and POSTs it as a multipart form part to the profile picture URL with the
 * user's auth query appended. Decode failures are shown to the user by posting a ToastRunnable to
 * a main-thread Handler. Upload failures are only logged and reported.
 */
package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.network.ApiHost;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.UserPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ProfilePicUploadIntentService extends IntentService {
	
	private final String logTag;
	private Handler handler;
	private final int maxSize;
	private boolean enabled;
	
	private UserPreferences userData;
	private ApiHost urlProvider;
	
	public ProfilePicUploadIntentService() {
		super(ProfilePicUploadIntentService.class.getSimpleName());
		logTag = getClass().getSimpleName().toString();
		// Used as both the width and the height limit for sampling. Because the sample size comes
		// from rounded ratios, a decoded image can still exceed this.
		maxSize = 1024;
		enabled = true;
		// Taken in the constructor, so ObvivioApp.getInstance must already be set when the system
		// instantiates this service.
		userData = ObvivioApp.getInstance().getUserPreferences();
		urlProvider = new ApiHost();
	}

	@Override
	public void onCreate() {
		// Built in onCreate on the main thread, so the toasts posted from the worker thread are
		// shown on the main thread.
		handler = new Handler();
		super.onCreate();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Without a network connection the request is dropped and no message is shown.
		if(AppUtils.isNetworkAvailable()) {
			String filePath = intent.getExtras().getString("file-path");
			uploadPicture(filePath);
		}
	}
	
	private void uploadPicture(String filePath) {
		
		Bitmap bitmap = null;
		try {	
			bitmap = decodeSampledBitmap(filePath, 
					maxSize, maxSize);
		} catch(Exception e) {
			CrashReporter.logException(e);
			handler.post(new ToastRunnable("HEALTH VALET picture upload failed please try again later"));
			return;
		}

		// BitmapFactory.decodeFile returns null when the file cannot be decoded, for example a
		// missing path or a non-image file. That case gets a different toast from the exception
		// path above.
		if(bitmap == null) {
			handler.post(new ToastRunnable("HEALTH VALET picture upload failed internal error."));
		} else {
			HttpClient httpclient = null;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Quality 20 on the 0 to 100 JPEG scale keeps the upload body small at the cost of
				// image quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
				byte[] data = bos.toByteArray();
				
				httpclient = new DefaultHttpClient();
				// BROWSER_COMPATIBLE writes part headers as web browsers do. The image goes under
				// form field "upload" with file name "uploadimage.jpg".
				MultipartEntity m = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				String url = urlProvider.getProfilePicUploadUrl()
						+ userData.getAuthQuery();
				
				HttpPost postRequest = new HttpPost(url);
				
				ContentBody cbFile = new ByteArrayBody(data, "uploadimage.jpg");
				m.addPart("upload", cbFile);
				postRequest.setEntity(m);
					
				// Execute the POST request and store the response locally.
				HttpResponse resp = httpclient.execute(postRequest);
				AppLogger.info(logTag, "Post request: " + postRequest);
				
				// Reads the whole body line by line. readLine drops line terminators, so the lines
				// are joined without them. A body that is not a JSON object makes the JSONObject
				// constructor throw, which lands in the catch below.
				BufferedReader r = new BufferedReader(new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));
				StringBuilder total = new StringBuilder();
			    String line;
			    while ((line = r.readLine()) != null) {
			        total.append(line);
			    }
				r.close();
				
				JSONObject response = new JSONObject(total.toString());
				AppLogger.info(logTag, "Response: " + response);
				if(response.has("success")) {
					response.getBoolean("success");
				}
				
			} catch(Exception e) {
				// Exceptions go to CrashReporter only in non-debug builds, but they are printed
				// and logged in every build.
				if(!AppLogger.isDebug()) {
					CrashReporter.logException(e);
				}
				e.printStackTrace();
				AppLogger.error(logTag, "ERROR in photo upload.");
			} finally {
				// Releases the client's connections whether the request succeeded or threw.
				// httpclient is null only if the failure came before it was created.
				if(httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}
		}
	}
	
	/**
	 * Decodes in two passes. The first sets inJustDecodeBounds, so only outWidth and outHeight are
	 * filled and no pixels are allocated. The second decodes for real with inSampleSize set, so
	 * the bitmap is allocated at the reduced size.
	 */
	public Bitmap decodeSampledBitmap(String path,
	        int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns 1 when the image already fits in both directions, otherwise the smaller of the
	 * rounded height and width ratios. Example with limits of 1024: an image 3000 high and 4000
	 * wide gives a height ratio of round(2.93)=3 and a width ratio of round(3.91)=4, so 3 is kept
	 * and the long side comes out near 1333.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
	        int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        // Use the smaller of the two ratios
	        inSampleSize = Math.round((float)height / (float)reqHeight);
	        final int widthRatio = Math.round((float)width / (float)reqWidth);
	        if (inSampleSize >= widthRatio) {
	            inSampleSize = widthRatio;
	        }
	    }
	    return inSampleSize;
	}
}
