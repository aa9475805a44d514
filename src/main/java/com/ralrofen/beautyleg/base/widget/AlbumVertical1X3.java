/*
 * A LinearLayout that keeps public references to three sets of child views, each set made of an
 * image, a name label, a shadow layout and a type flag image, with suffixes 01 to 03. The
 * constructor only calls the LinearLayout constructor and creates no children, so each field stays
 * null until its setter stores a view. Callers then read the public fields directly.
 */
package com.ralrofen.beautyleg.base.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlbumVertical1X3 extends LinearLayout {
	
	/**
	 * The setter names differ from the field names: for example, setAssetimg01 fills assetImage01
	 * and setRlayoutshadow01 fills shadowLayout01.
	 */
	public ImageView assetImage01;
	public ImageView assetImage02;
	public ImageView assetImage03;
	public TextView assetNameText01;
	public TextView assetNameText02;
	public TextView assetNameText03;
	public RelativeLayout shadowLayout01;
	public RelativeLayout shadowLayout02;
	public RelativeLayout shadowLayout03;
	
	/**
	 * Filled by the setAlbumtype_flag setters.
	 */
	public ImageView albumTypeFlag01;
	public ImageView albumTypeFlag02;
	public ImageView albumTypeFlag03;

	public AlbumVertical1X3(Context context) {
		super(context);
	}
	
	public void setAlbumtype_flag01(ImageView albumTypeFlag01){
		this.albumTypeFlag01 = albumTypeFlag01;
	}
	
	public void setAlbumtype_flag02(ImageView albumTypeFlag02){
		this.albumTypeFlag02 = albumTypeFlag02;
	}
	
	public void setAlbumtype_flag03(ImageView albumTypeFlag03){
		this.albumTypeFlag03 = albumTypeFlag03;
	}
	
	public void setAssetimg01(ImageView assetImage01){
		this.assetImage01 = assetImage01;
	}
	
	public void setAssetimg02(ImageView assetImage02){
		this.assetImage02 = assetImage02;
	}
	
	public void setAssetimg03(ImageView assetImage03){
		this.assetImage03 = assetImage03;
	}
	
	public void setRlayoutshadow01(RelativeLayout shadowLayout01){
		this.shadowLayout01 = shadowLayout01;
	}
	
	public void setRlayoutshadow02(RelativeLayout shadowLayout02){
		this.shadowLayout02 = shadowLayout02;
	}
	
	public void setRlayoutshadow03(RelativeLayout shadowLayout03){
		this.shadowLayout03 = shadowLayout03;
	}
	
	public void setTxtassetname01(TextView assetNameText01){
		this.assetNameText01 = assetNameText01;
	}
	
	public void setTxtassetname02(TextView assetNameText02){
		this.assetNameText02 = assetNameText02;
	}
	
	public void setTxtassetname03(TextView assetNameText03){
		this.assetNameText03 = assetNameText03;
	}
	
	public void setImgflag01(ImageView imgflag01){
		
	}
	
	public void setImgflag02(ImageView imgflag02){
		
	}
	
	public void setImgflag03(ImageView imgflag03){
		
	}

}
