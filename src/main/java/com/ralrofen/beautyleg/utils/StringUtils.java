/*
 * Static helpers for an Android app: string checks and conversions, MD5 hashing and DES hex
 * encryption, building and parsing URL queries, turning a URL into an Intent, scanning and sizing
 * folders, picking storage paths, replacing text codes with image spans, and setting up window
 * insets. The methods keep no state and each one stands alone, though some build on others: md5
 * backs encodePath and sign, urlEncode and urlDecode back getBaseParams and startIntentFromUrl,
 * hexCharToInt and HEX_DIGITS back the DES pair, and getBasePath backs the StatFs size methods.
 * Many methods catch their own exceptions and return a fallback such as -1, 0, null, "" or a
 * default.
 */
package com.ralrofen.beautyleg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.text.CommonUtils;
import config.AdConfig;
import com.baidu.mobstat.StatService;
import com.ralrofen.beautyleg.MediaFileFilter;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class StringUtils {
	public final static String[] PERMISSIONS = new String[]{
			"android.permission.READ_EXTERNAL_STORAGE",  
			"android.permission.WRITE_EXTERNAL_STORAGE"
	};
	
	/**
	 * Adds the files in dir that TaskFileFilter accepts, then goes down into each subdirectory
	 * depth first, so a folder's own matches come before its children's. A dir that is missing or
	 * can't be listed makes listFiles return null and adds nothing, so the result is an empty list
	 * rather than an exception.
	 */
	public static ArrayList findFilesRecursive(String dir) {
        ArrayList <File> tasks = new ArrayList <File> ();

        File rootDir = new File(dir);
        //files matching the filter
        File[] arrFile = rootDir.listFiles(new TaskFileFilter());
        if (arrFile != null && arrFile.length > 0 ) {
            for (int i = 0; i < arrFile.length; i++) {
                tasks.add(arrFile[i]);
            }           
        }
        
        //select dirs
        arrFile = rootDir.listFiles();
        if (arrFile != null && arrFile.length > 0) {
            for (int i = 0; i < arrFile.length; i++) {
                File f = arrFile[i];
                if (f.isDirectory()) {
                    ArrayList list = findFilesRecursive(f.getAbsolutePath());                   
                    if (list.size() > 0) {
                        tasks.addAll(list);
                    }
                }
            }           
        }
       
        return tasks;
    }
	
	/**
	 * The pattern has no fraction digits, so DecimalFormat rounds to a whole number with its
	 * default half-even rule before parsing back: 2.5 gives "2." and then 2.0, and 3.7 gives 4.0.
	 */
	public static double formatDouble(double d){
		DecimalFormat dFormat = new DecimalFormat("###0.");
		String msg = dFormat.format(d);
		return Double.valueOf(msg);
	}

	/**
	 * Bytes on the filesystem that holds getBasePath(path), found as block size times block count.
	 * The cast to long before multiplying keeps large volumes from overflowing an int. Returns -1
	 * on any failure, for example when the path doesn't exist.
	 */
	public static long getTotalSize(String path){
		try{
			StatFs statfs = new StatFs(getBasePath(path));
		    return Long.valueOf((long) statfs.getBlockSize() * statfs.getBlockCount());
		}catch(Exception e){
			
		}
		 return -1;
		
	}

	/**
	 * Trims before checking, so null, "" and "   " all count as empty.
	 */
	public static boolean isEmpty(String input) {
	    if (input != null){
	    	input = input.trim();
	    }
		if (input == null || input.length() <= 0)
			return true;
		return false;
	}

	public static boolean isNotEmpty(String input) {
		return !isEmpty(input);
	}

	/**
	 * Hashes the bytes of the string in the platform default charset and writes each digest byte
	 * as two lowercase hex digits, giving 32 characters. Adding 256 turns a signed byte into
	 * 0..255, and the leading "0" keeps the width fixed: byte -1 gives "ff" and byte 10 gives
	 * "0a". A null string throws; if MD5 is unavailable the result is "".
	 */
	public static String md5(String string) {
		StringBuffer sb = new StringBuffer("");
	    try {
	    	MessageDigest md = MessageDigest.getInstance("MD5");
	    	md.update(string.getBytes());
	        byte[] b = md.digest();
	        for (int i = 0; i < b.length; i++) {
	            int j = b[i];
	            if (j < 0){
	            	j = j + 256;
	            }
	            if (j < 16) {
	                sb.append("0");
	            }
	            sb.append(Integer.toHexString(j));
	        }
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    
	    return sb.toString();
	}
	
	/**
	 * A deep link is followed only when it comes from the app's own backend.
	 */
	public static boolean isTrustedHost(String host){
		// Compares host case-insensitively with the host of each of the three configured URLs. The
		// match is exact, so a subdomain doesn't match, and a null host returns false.
		String[] urls = new String[]{AdConfig.baseUrl, AdConfig.defaultBuUrl, AdConfig.defaultAbuUrl};
		for(int i = 0; i < urls.length; i++){
			if(host != null && host.equalsIgnoreCase(Uri.parse(urls[i]).getHost())){
				return true;
			}
		}
		return false;
	}

	/**
	 * The key under which a value is stored for a directory path.
	 */
	public static String encodePath(String path){
		// Hashing gives every path a fixed 32-character key, but paths that differ only by a
		// trailing slash get different keys.
		return md5(path);
	}
	
	/**
	 * Sends the same event and label to both analytics SDKs imported here, in this order.
	 */
	public static void onEvent(Context context, String event, String label){
		MobclickAgent.onEvent(context, event, label);
		StatService.onEvent(context, event, label);
	}
	
	/**
	 * Expects "action?key=value&key=value". The text before '?' becomes the Intent action and the
	 * data is "<package name>:", so the intent resolves against filters that use the app's package
	 * name as their scheme. Blank urls are ignored.
	 */
	public static void startIntentFromUrl(Context context, String url, String flag){
		if(url == null || url.trim().length() == 0){
			return;
		}
		try{
			String[] action_data = url.split("\\?");  
			String action = action_data[0].trim();
			Intent intent = new Intent();
			intent.setAction(action);
			intent.setData(Uri.parse(context.getPackageName() + ":"));
			// Unless flag is "blank", CLEAR_TOP together with SINGLE_TOP reuses an instance of the
			// target that is already on the back stack instead of stacking a new one.
			if(!"blank".equals(flag)){
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			if(action_data.length > 1){
				String[] params_arr = action_data[1].split("&");  
				for(int j=0; j<params_arr.length; j++){
					// A pair with no '=' makes param[1] throw, which the catch below turns into a
					// toast. Only the text between the first and second '=' becomes the value,
					// decoded as GBK; a bad % escape also ends in the catch.
					String[] param = params_arr[j].trim().split("=");  
					String key = param[0].trim();
					String value = urlDecode(param[1].trim(), "GBK");
					// Keys ending in "id" in any case are stored as long extras and the rest as
					// strings: "?albumId=42&title=a" gives albumId=42L and title="a". A
					// non-numeric id becomes 0.
					if(key.toLowerCase().endsWith("id")){
						long id = parseLongSafe(value);
						intent.putExtra(param[0].trim(), id);
					}else{
						intent.putExtra(param[0].trim(), value);
					}
				}
			}
			String scheme = intent.getData().getScheme();
			String host = intent.getData().getHost();
			context.startActivity(intent);
		}catch(Exception e){
			// Any failure, including no activity matching the action, shows this toast instead of
			// crashing.
			Toast.makeText(context, context.getResources().getString(R.string.url_address_exceptio), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Replaces every literal (non-regex) occurrence from left to right, scanning only the text
	 * after each replacement, so inserted text is never scanned again: ("aaa","aa","b") gives
	 * "ba". oldstr must not be empty, because indexOf("") is always 0 and the loop would never
	 * move forward.
	 */
	public static String replaceAll(String sourcestr, String oldstr, String newstr) {
		String bstr = sourcestr;
		StringBuffer returnV = new StringBuffer();
		int pos = bstr.indexOf(oldstr);
		while (pos >= 0) {
			returnV.append(bstr.substring(0, pos));
			returnV.append(newstr);
			bstr = bstr.substring(pos + oldstr.length());
			pos = bstr.indexOf(oldstr);
		}
		returnV.append(bstr);
		return returnV.toString();
	}

	/**
	 * Each call starts a new thread for AlbumStatsReporter and returns at once, without waiting
	 * for the report.
	 */
	public static void reportAlbumStats(int act, long id, Context context){
		 Thread thread = new Thread(new AlbumStatsReporter(act, id, context));
		 thread.start();
	}
	
	/**
	 * Lowercase digits indexed by a 4-bit value when encryptToHex writes each byte.
	 */
	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Character.digit accepts both upper and lower case. index is only used for the error message.
	 */
	public static int hexCharToInt(char c, int index) {
        int value = Character.digit(c, 16);
        if (value == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + c
                                       + " at" +
                                       "index " + index);
        }
        return value;
    }
	
    /**
     * Shift that moves the high nibble of a byte down into the 0..15 range.
     */
    private static final int HEX_INT_4 = 4;
	   /**
	     * 解码
	     */
	    public static String urlDecode(String bt, String encoding) {
	        // Returns null for null input or an unknown encoding. '+' decodes to a space, and an
	        // invalid % escape throws IllegalArgumentException, which is not caught here.
	        String result = null;
	        if (bt != null) {
	            try {
	                result = URLDecoder.decode(bt, encoding);
	            } catch (UnsupportedEncodingException e) {
	            }
	        }
	        return result;
	    }

	    /**
	     * 编码
	     */
	    public static String urlEncode(String bt, String encoding) {
	        // Returns null for null input or an unknown encoding. Spaces become '+'.
	        String result = null;
	        if (bt != null) {
	            try {
	                result = URLEncoder.encode(bt, encoding);
	            } catch (UnsupportedEncodingException e) {
	            }
	        }
	        return result;
	    }
	    
	    /**
	     * The default comes first. Null or blank gives the default. The text is parsed untrimmed,
	     * so " 5 " fails to parse and also gives the default.
	     */
	    public static int parseIntOrDefault(int defaultValue, Object arg){
	    	int resultValue = defaultValue;
	    	try{
	    		if(arg == null || String.valueOf(arg).trim().equals("")){
	    			resultValue = defaultValue;
	    		}else{
	    			resultValue = Integer.parseInt(String.valueOf(arg));
	    		}
	    	}catch(Exception e){}
	    	
	    	return resultValue;
	    }
	    
	    /**
	     * Returns 0 for null, blank, non-numeric or out-of-range input. The text isn't trimmed, so
	     * "42 " gives 0.
	     */
	    public static long parseLongSafe(String arg){
	    	long resultValue = 0;
	    	try{
	    		if(arg == null || arg.trim().equals("")){
	    			resultValue = 0;
	    		}else{
	    			resultValue = Long.parseLong(arg);
	    		}
	    	}catch(Exception e){}
	    	
	    	return resultValue;
	    }
	    
		/**
		 * Falls back only for null or an empty string form, so whitespace such as " " is returned
		 * as it is, unlike isEmpty.
		 */
		public static String toStringOrDefault(Object o, String defaultValue){
			String str = defaultValue;
			try{
				if(o == null || String.valueOf(o).equals("")){
					str = defaultValue;
				}else{
					str = String.valueOf(o);
				}
			}catch(Exception e){}
			
			return str;
		}
		
    /**
     * Reads the padding of top and bottom now, before any insets arrive, and passes the views with
     * those values to InsetsPaddingListener on the first child of the content frame. A null view
     * contributes zeros. requestApplyInsets forces a dispatch, so the listener runs even if insets
     * were already delivered.
     */
    public static void applyWindowInsets(BaseActivity activity, View top, View bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cn.fly.tools.b.n.b(activity.getWindow());
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) content;
            // With no content child yet, as before setContentView, nothing is installed, so call
            // this after the layout is set.
            if (rootViewGroup.getChildCount() != 0) {
                View rootView = rootViewGroup.getChildAt(0);
                int topV = top == null ? 0 : top.getPaddingLeft();
                int topV1 = top == null ? 0 : top.getPaddingTop();
                int topV2 = top == null ? 0 : top.getPaddingRight();
                int topV3 = top == null ? 0 : top.getPaddingBottom();
                int bottomV = bottom == null ? 0 : bottom.getPaddingLeft();
                int bottomV1 = bottom == null ? 0 : bottom.getPaddingTop();
                int bottomV2 = bottom == null ? 0 : bottom.getPaddingRight();
                int bottomV3 = bottom == null ? 0 : bottom.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsPaddingListener(top, topV, topV1, topV2, topV3, bottom, bottomV, bottomV1, bottomV2, bottomV3));
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }

    /**
     * Same steps as applyWindowInsets, but DeviceHelper handles the insets and no paddings are
     * recorded.
     */
    public static void applyDefaultWindowInsets(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cn.fly.tools.b.n.b(activity.getWindow());
        }
        View content = activity.findViewById(android.R.id.content);
        if(content instanceof ViewGroup){
            ViewGroup rootViewGroup = ((ViewGroup) content);
            if(rootViewGroup.getChildCount() == 0){
                return;
            }
            View rootView = rootViewGroup.getChildAt(0);
            if(rootView == null){
                return;
            }
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new DeviceHelper());
            ViewCompat.requestApplyInsets(rootView);
        }
    }

	/**
	 * Decodes with the platform default charset and writes every line ending as "\n", including
	 * one after the last line even if the input had none. The stream is always closed. On an
	 * IOException the text read so far is returned.
	 */
	public static String readStreamToString(InputStream input){
		BufferedReader reader = new BufferedReader(new InputStreamReader(input)); 
        StringBuilder sb = new StringBuilder(); 
        String line = null; 
        try { 
            while((line = reader.readLine()) != null){ 
                sb.append(line + "\n"); 
            } 
        } catch (IOException e) { 
           e.printStackTrace();
        } finally{
            try {
                input.close();
    		} catch (IOException e) {
    		    e.printStackTrace();
    		}
        }
        
		return sb.toString();
	}
	
	/**
	 * For each match at or after start, strips the braces and builds an icon. "vip" uses the
	 * drawable resource at the medal width; any other name loads assets face/<name>.png at the
	 * face size minus 5 px. The span covers the braces as well: "{f012}" found at 3 gives name
	 * "f012" and end 3+4+2=9.
	 */
	public static void replaceFaceSpans(Context mContext, SpannableString spannableString, Pattern patten,  int start) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Matches before start were already given a span by an earlier call in the recursion.
            if (matcher.start() < start) {
                continue;
            }
           
            if(key == null){
            	continue;
            }
            
            String faceText = key.replace("{", "").replace("}", "");
            ImageSpan imageSpan = null;
            
            if(faceText.equals("vip")){
	            Bitmap d = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.vip);
	            BitmapDrawable bd = new BitmapDrawable(d);
	            int face_wh = (int)mContext.getResources().getDimension(R.dimen.admin_detail_medal_width);
	            bd.setBounds(0, 0, face_wh, face_wh);
	            imageSpan = new ImageSpan(bd);
            }else{
            	try {
            		InputStream faceStream = mContext.getAssets().open("face/" + faceText + ".png");
            		Drawable faceIcon;
            		try {
            			faceIcon = Drawable.createFromStream(faceStream, null);
            		} finally {
            			faceStream.close();
            		}
            		if(faceIcon != null){
            			int face_wh = (int)mContext.getResources().getDimension(R.dimen.face_width_height)-5;
	            		faceIcon.setBounds(0, 0, face_wh, face_wh);
	    	            imageSpan = new ImageSpan(faceIcon);
            		}
				} catch (IOException e) {
					e.printStackTrace();
				}                     
            }
            
            int end = matcher.start() + faceText.length() + 2;  
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);           
            // Hands the rest of the text to a new call and stops this loop, so each call places
            // one span and the recursion depth grows with the number of codes.
            if (end < spannableString.length()) {  
                replaceFaceSpans(mContext, spannableString, patten, end);  
                break;  
            }  
        }
	}
	
	/**
	 * Works like replaceFaceSpans but loads only assets, sizes every icon to the medal width, and
	 * skips a code whose asset fails to load. The break below ends the loop after the first placed
	 * span whether or not it recursed.
	 */
	public static void setFaceSpans(Context mContext, SpannableString spannableString, Pattern patten,  int start) {
		int face_wh = (int)mContext.getResources().getDimension(R.dimen.admin_detail_medal_width);
        Matcher matcher = patten.matcher(spannableString);  
        while (matcher.find()) { 
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            if(key == null){
            	continue;
            }
            
            String faceText = key.replace("{", "").replace("}", "");
            
            ImageSpan imageSpan = null;
            Drawable faceIcon = null;
            try {
				InputStream faceStream = mContext.getAssets().open("face/" + faceText + ".png");
				try {
					faceIcon = Drawable.createFromStream(faceStream, null);
				} finally {
					faceStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}                     
            if(faceIcon == null){
            	continue;
            }
            faceIcon.setBounds(0, 0, face_wh, face_wh);
            imageSpan = new ImageSpan(faceIcon);
                       
            int end = matcher.start() + faceText.length() + 2;  
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
        
            if (end < spannableString.length()) {  
                setFaceSpans(mContext, spannableString, patten, end);  
            }  
            break;  
        }  

    }

	/**
	 * input1 is hex ciphertext and input2 is the key string. DESKeySpec takes the first 8 bytes of
	 * the key in the default charset, and fewer than 8 bytes throws InvalidKeyException. Odd
	 * length or a non-hex character throws RuntimeException. Reverses encryptToHex when given the
	 * same key.
	 */
	public static String desDecrypt(String input1, String input2)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String result = "";
		byte[] bytes = input2.getBytes();
		DESKeySpec dks = new DESKeySpec(bytes);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		// 解密
		char[] chars = input1.toCharArray();
		int len = chars.length;
		if ((len & 0x01) != 0) {
			throw new RuntimeException("Odd number of characters.");
		}

		byte[] out = new byte[len >> 1];

		// two characters form the hex value.
		for (int i = 0, j = 0; j < len; i++) {
			int f = hexCharToInt(chars[j], j);
			j++;
			f = f << 4;
			f |= hexCharToInt(chars[j], j);
			j++;
			out[i] = (byte) (f & 0xFF);

		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] clearByte = cipher.doFinal(out);

		result = new String(clearByte);
		return result;
	}
	
	/**
	 * Deletes depth first and stops at the first child that can't be removed, returning false and
	 * leaving the remaining entries. For a plain file it is a single delete, and a missing path
	 * returns false.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.isDirectory() ? fileOrDirectory.listFiles() : new File[0];
        for (File child : children) {
            if(child.isDirectory()){
                if(!deleteRecursive(child)){
                    return false;
                }
            }else{
                if(!child.delete()){
                    return false;
                }
            }
        }
    
        return fileOrDirectory.delete();
    }
	
    /**
     * Uses the same key rules as desDecrypt. PKCS5 padding rounds the ciphertext up to whole
     * 8-byte blocks, so 5 input bytes give 8 bytes and 16 hex characters, and 8 input bytes give
     * 16 bytes and 32 characters.
     */
    public static String encryptToHex(String input1, String input2)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = input2.getBytes();
        DESKeySpec dks = new DESKeySpec(bytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // 加密
        byte data[] = input1.getBytes();
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] originalData = cipher.doFinal(data);

        int len = originalData.length;

        char[] out = new char[len << 1];

        // each byte becomes two hex characters.
        for (int i = 0, j = 0; i < len; i++) {
            // Masking after int promotion and then shifting unsigned gives the high nibble as
            // 0..15, so byte 0xBE is written as 'b' then 'e'.
            out[j++] = HEX_DIGITS[(0xF0 & originalData[i]) >>> HEX_INT_4];
            out[j++] = HEX_DIGITS[0x0F & originalData[i]];
        }

        return new String(out);
    }
    
	/**
	 * Divides as integers, so each step truncates. For GB it keeps tenths and puts a point before
	 * the last digit: 3,000,000,000 gives 2929687 KB, then 2861 MB, then 28610/1024 = 27, written
	 * "2.7". At least 1024 MB always gives two or more digits, so the insert position is valid.
	 * Negative input, such as -1 from getAvailableSize, stays "-1" with "B".
	 */
	public static String formatSize(long size) {
		String suffix = "B";
		boolean isGB = false;

		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;

			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;

				if (size >= 1024) {
					suffix = "GB";
					isGB = true;
					size = size * 10 / 1024;
				}
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		String result = null;
		if (isGB) {
			// tenths of a GB, with a decimal point before the last digit
			int commaOffset = resultBuffer.length() - 1;
			resultBuffer.insert(commaOffset, '.');
			result = resultBuffer.substring(0, commaOffset + 2);
		} else {
			result = resultBuffer.toString();
		}
		
				
		return CommonUtils.concatPair(result, suffix);
	}
	
	public static String formatSizeDecimal(long size) {
		String suffix = "B";
		double resultSize = 0;
		try{
			// resultSize is set only from 1024 bytes upward, so smaller sizes format from 0.
			if (size >= 1024) {
				suffix = "KB";
				resultSize = size / 1024.0;
				
				if (resultSize >= 1024) {
					suffix = "MB";
					resultSize = resultSize / 1024.0;
					
					if (resultSize >= 1024) {
						suffix = "GB";
						resultSize = resultSize / 1024.0;
					}
				}
			}
			
			// The loop adds two zeros, giving "###0.00", so values are rounded to two decimals.
			String pnt = "###0.";
			for(int i = 0; i < 2; i++){
				pnt = pnt + "0";
			}
			
			DecimalFormat decimalFormat = new DecimalFormat(pnt);
			// Parsing back to Double drops trailing zeros in toString: 1536 bytes formats as
			// "1.50" and prints as "1.5". A parse failure, for example with a locale that writes a
			// comma, is caught and gives "0" plus the suffix.
			Double d = Double.valueOf(decimalFormat.format(resultSize));
			double s = d.doubleValue();
			String msg = "";
			if(d.toString().endsWith(".00")){
				msg = d.toString().substring(0, d.toString().indexOf(".00"));
			}else{
				msg = d.toString();
			}
					
			return CommonUtils.concatPair(msg, suffix);
		}catch(Exception e){
			return "0" + suffix;
		}
	}
	
	public static String sign(Context context, String url){
		PackageManager pm = null;
		PackageInfo pi = null;
		
		String sign = "";
		
		try {
			pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),  PackageManager.GET_SIGNATURES);
			// Hashes the first signing certificate, adds the salt literal and hashes again. Any
			// failure leaves the signature empty, but a given url is still hashed below.
			sign = md5(md5(pi.signatures[0].toCharsString()) + "YOUR_SIGN_SALT");
		} catch (Exception e) {
			sign = "";
		}
		if(url != null){
			sign = md5(sign + url.replaceAll("http", ""));
		}
		
		return sign;
	}
	
	/**
	 * Always returns two digits, and a leading zero is kept, as in "07". nextInt(10) is already
	 * 0..9, so the check always passes.
	 */
	public static String randomDigits(){
		char[] names = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
		StringBuffer result = new StringBuffer("");
		Random random = new Random();
		int count = 0;
		int length = 2;
		while(count < length){
			int seed = Math.abs(random.nextInt(10));
			if(seed >= 0 && seed < 10){
				result.append(names[seed]);
				count++;
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Like getTotalSize but counts only the blocks available to the app. Returns -1 on failure.
	 */
	public static long getAvailableSize(String path){
		try{
			StatFs statfs = new StatFs(getBasePath(path));
		    return Long.valueOf((long) statfs.getBlockSize() * statfs.getAvailableBlocks());
		}catch(Exception e){
			
		}
		 return -1;
	}
	
	public static String getAvailableSizeText(String path){
		return formatSize(getAvailableSize(path));
	}

    /**
     * Reads the "_data" column of the first row, or returns null when there is no cursor or no
     * row. The cursor is closed even when the provider lacks the column and getColumnIndexOrThrow
     * throws.
     */
    public static String getDataColumn(UserModifyActivity context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

	 /**
	  * On Android 10 and later, prefers the app's own external files folder. It falls back to the
	  * shared storage root when that folder is null, and on earlier versions.
	  */
	 public static String getExternalStoragePath(Context context) {
		String defaultRootPath = Environment.getExternalStorageDirectory().toString();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
			File file = context.getExternalFilesDir(null);
			if(file != null){
				defaultRootPath = file.getAbsolutePath();
			}
		}
		
		return defaultRootPath;
	}
	 
	/** The app folder on a second (removable) volume, or the primary one when there is none. */
	public static String getSecondaryStoragePath(Context context) {
		// Entry 0 is the primary volume, and entries can be null while a volume is unmounted,
		// hence the null check.
		File[] dirs = context.getExternalFilesDirs(null);
		return dirs.length > 1 && dirs[1] != null ? dirs[1].getAbsolutePath() : getExternalStoragePath(context);
	}

	/** The query that every request carries (kd, utoken, sid, avc), followed by extra when given. */
	public static String getBaseParams(Context context, String extra) {
		// kd is the boolean written as text. Token and session are URL-encoded as UTF-8, and a
		// null token appears as "null". extra is added after '&' as it is, without encoding,
		// unless it is blank.
		UserManager manager = UserManager.getInstance();
		String query = "kd=" + manager.isNotVip(context) + "&utoken=" + urlEncode(manager.getUserToken(context), "utf-8")
				+ "&sid=" + urlEncode(manager.getSessionId(context), "utf-8") + "&avc=80";
		return isEmpty(extra) ? query : query + "&" + extra;
	}

	/** Appends a query to a URL that may already have one. */
	public static String buildUrl(String url, String query) {
		// ("h/a","x=1") gives "h/a?x=1", and ("h/a?y=2","x=1") gives "h/a?y=2&x=1".
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	 /**
	  * Adds up file lengths through all subfolders, and also adds each subfolder's own
	  * File.length(), whose value depends on the filesystem. Null or a non-directory gives 0, and
	  * any exception discards the partial sum and returns 0.
	  */
	 public static long getDirSize(String dir){
		 if(dir == null){
			 return 0;
		 }
		 long result = 0;
		 try{
			 File root = new File(dir);
			 if (!root.isDirectory()) {
	                return 0;
	            }
	            
		     File[] files = root.listFiles();
		     for(File file : files){
		    	 if(file.isFile()){
		    		result += file.length();
		    	 }else if(file.isDirectory()){
		    		 result += file.length();
		    		 result += getDirSize(file.getAbsolutePath());
		    	 }
		     }
		     return result;
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 
		 return 0;
	 }

	 
	 public static SpannableString parseFaceText(Context context, String input){
		 SpannableString result = new SpannableString(input);
		 // Matches {vip}, {f000} to {f099} and {f100} to {f107}, ignoring case.
		 Pattern pattern = Pattern.compile("\\{vip\\}|\\{f0[0-9]{2}\\}|\\{f10[0-7]\\}", Pattern.CASE_INSENSITIVE);
		 try {
			 // Failures while building spans are swallowed, so the text comes back with whatever
			 // spans were placed before the error.
			 replaceFaceSpans(context, result, pattern, 0);
		 } catch (Exception e) {
		 }
		 
		 return result;
	 }
	 
	 /**
	  * Counts only the direct entries that MediaFileFilter(1, selection) accepts, without going
	  * into subfolders. Null, a non-directory or any failure gives 0.
	  */
	 public static int countMediaFiles(String dir, String selection){
	    	try{
	    		if(dir != null){
					File file = new File(dir);
					if(file.isDirectory()){
						File[] files = file.listFiles(new MediaFileFilter(1, selection));
						return (int)files.length;
					}
				}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	
	    	return 0;
	    	
	   }
	 
	 /**
	  * Reads up to two bytes and writes each as an unsigned decimal number, joined together: bytes
	  * 7 and 12 give "712", which matches no case and returns "unknown type: 712". A one-byte file
	  * leaves the second byte as 0. An empty or missing file returns "".
	  */
	 public static String getFileType(String filePath) {
	        FileInputStream is = null;
	        String value = "";
	        try {
	            is = new FileInputStream(filePath);
	            byte[] b = new byte[2];
	            /*
	             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
	             * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
	             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
	             */
	            if (is.read(b) != -1) {
	                // the first two bytes, written as decimal numbers, identify the type
	                for (int i = 0; i < b.length; i++) {
	                    value += Integer.toString(b[i] & 0xFF);
	                }
	                // Two bytes give at most six digits, so the joined value always fits in an
	                // int.
	                int type = Integer.parseInt(value);
	                switch (type) {
	                    case 255216:
	                        return "jpg";
	                    case 7173:
	                        return "gif";
	                    case 6677:
	                        return "bmp";
	                    case 13780:
	                        return "png";
	                    case 7790:
	                        return "exe";
	                    case 8297:
	                        return "rar";
	                    case 8075:
	                        return "zip";
	                    case 7784:
	                        return "midi";
	                }
	                return "unknown type: " + value;
	            }
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return "";
	    }
	 
	 /**
	  * Takes the visible frame's top and height away from the display height to leave the strip
	  * below the visible area: 1920 - 72 - 1728 = 120. The same frame is read twice.
	  */
	 public static int getNavigationBarHeight(Activity activity) {
	        Display display = activity.getWindowManager().getDefaultDisplay();
	        DisplayMetrics metrics = new DisplayMetrics();
	        display.getMetrics(metrics);
	        int screenHeight = metrics.heightPixels;
	        Rect frame = new Rect();
	        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	        int belowTop = screenHeight - frame.top;
	        Rect visibleFrame = new Rect();
	        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
	        int barHeight = belowTop - visibleFrame.height();
	        boolean hasSmartBar;
	        try {
	            // Build.hasSmartBar is looked up by reflection. When the call fails, only the
	            // device name "mx2" counts as having one.
	            hasSmartBar = (Boolean) Class.forName("android.os.Build").getMethod("hasSmartBar", (Class[]) null).invoke(null, (Object[]) null);
	        } catch (Exception e) {
	            // fall back to known device models
	            String device = Build.DEVICE;
	            if (device.equals("mx2")) {
	                hasSmartBar = true;
	            } else if (device.equals("mx") || device.equals("m9")) {
	                hasSmartBar = false;
	            } else {
	                hasSmartBar = false;
	            }
	        }
	        // With such a bar and a visible action bar, a dimension read by its raw resource id is
	        // taken off the result.
	        if (hasSmartBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
	            return (int) (barHeight - activity.getResources().getDimension(2131099784));
	        }
	        return barHeight;
	    }
	 
	/**
	 * Null or blank gives the shared storage root. A path ending in "/beautyleg/" loses that last
	 * part, so "/sdcard/beautyleg/" gives "/sdcard", while "/sdcard/beautyleg" without the slash
	 * is returned unchanged.
	 */
	public static String getBasePath(String dir){
		if (dir == null || dir.trim().length() == 0){
			return Environment.getExternalStorageDirectory().toString();
		}else{
			if(dir.endsWith("/beautyleg/")){
				int e = dir.lastIndexOf("/beautyleg/");
				return dir.substring(0, e);
			}else{
				return dir;
			}
		}
	}
	
	/**
	 * Maps names to raw, undecoded values. Splitting with -1 keeps empty values, so the query
	 * "x=1&y=&z" gives x="1" and y="", and z is skipped because it has no '='. Later duplicates
	 * overwrite earlier ones, and a malformed URL gives an empty map. The query is also printed to
	 * standard output.
	 */
	public static HashMap parseQueryParams(String urlString){
		HashMap hash = new HashMap();    
		try {
			URL url = new URL(urlString);
			System.out.println(url.getQuery());
			if (url.getQuery() == null) {
				return hash;
			}
			String[] params = url.getQuery().split("&");
			for (int i = 0; i < params.length; i++) {
				if(params[i] != null && params[i].trim().length() > 0){
					if (params[i].contains("=")) {
						hash.put(params[i].split("=", -1)[0], params[i].split("=", -1)[1]);
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return hash;
	}
	
}
