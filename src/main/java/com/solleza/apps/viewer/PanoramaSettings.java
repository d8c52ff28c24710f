/*
 * Holds a panorama's angular limits, field-of-view values, image type and three rotation values,
 * and moves them to and from a keyed parameter string through MPGLGE.getParam and
 * MPGLGE.formatParam. loadFrom and serialize use the same thirteen keys, and copy and clone build
 * a new object with every field copied.
 */
package com.solleza.apps.viewer;

import com.solleza.AR1.MPGLGE.MPGLGE;

public class PanoramaSettings {
	public float verticalMin;
	public float verticalMax;
	public float horizontalMin;
	public float horizontalMax;
	public long imageType;
	public float fovH;
	public float fovV;
	public float diagonalFovH;
	public float diagonalFovV;
	public int fovMode;
	/**
	 * The constructor does not set the rotation fields, so a new object holds Java's default 0f
	 * for them.
	 */
	public float rotationDR;
	public float rotationPR;
	public float rotationSR;
  
	/**
	 * These defaults match the fallback arguments given in loadFrom; for example, VMINA falls back
	 * to -90 and HMAXA to 360.
	 */
	public PanoramaSettings() {
		verticalMin = -90f;
		verticalMax = 90f;
		horizontalMin = 0f;
		horizontalMax = 360f;
		imageType = 0;
		diagonalFovH = 0f;
		diagonalFovV = 0f;
		fovH = 0f;
		fovV = 0f;
		fovMode = 0;
	}

	public PanoramaSettings copy() {
		PanoramaSettings r = new PanoramaSettings();
		r.verticalMin = this.verticalMin;
		r.verticalMax = this.verticalMax;
		r.horizontalMin = this.horizontalMin;
		r.horizontalMax = this.horizontalMax;
		r.imageType = this.imageType;
		r.diagonalFovH = this.diagonalFovH;
		r.diagonalFovV = this.diagonalFovV;
		r.fovH = this.fovH;
		r.fovV = this.fovV;
		r.fovMode = this.fovMode;

		r.rotationDR = this.rotationDR;
		r.rotationPR = this.rotationPR;
		r.rotationSR = this.rotationSR;
		return r;
	}
  
	public void loadFrom(String settings) {
		verticalMin = MPGLGE.getParam(settings,"VMINA",-90.0f);
		verticalMax = MPGLGE.getParam(settings,"VMAXA",+90.0f);    
		horizontalMin = MPGLGE.getParam(settings,"HMINA",0.0f);
		horizontalMax = MPGLGE.getParam(settings,"HMAXA",360.0f);    
		imageType = MPGLGE.getParam(settings,"IMAGETYPE",0L);
		diagonalFovH = MPGLGE.getParam(settings,"DFOVH",0.0f);
		diagonalFovV = MPGLGE.getParam(settings,"DFOVV",0.0f);
		fovH = MPGLGE.getParam(settings,"FOVH",0.0f);
		fovV = MPGLGE.getParam(settings,"FOVV",0.0f);
		// The parameter is read as a long and narrowed to int, so a value outside the int range
		// loses its high bits.
		fovMode = (int)MPGLGE.getParam(settings,"FOVM",0L);
		rotationSR = MPGLGE.getParam(settings,"SR",0.0f);
		rotationDR = MPGLGE.getParam(settings,"DR",0.0f);
		rotationPR = MPGLGE.getParam(settings,"PR",0.0f);
	}
  
	/**
	 * Returns the thirteen formatted parameters concatenated in this order, with no separator
	 * added here.
	 */
	public String serialize() {
		return (MPGLGE.formatParam("VMINA",verticalMin)+
		        MPGLGE.formatParam("VMAXA",verticalMax)+      
		        MPGLGE.formatParam("HMINA",horizontalMin)+
		        MPGLGE.formatParam("HMAXA",horizontalMax)+
		        MPGLGE.formatParam("IMAGETYPE",imageType)+
		        MPGLGE.formatParam("DFOVH",diagonalFovH)+
		        MPGLGE.formatParam("DFOVV",diagonalFovV)+
		        MPGLGE.formatParam("FOVH",fovH)+
		        MPGLGE.formatParam("FOVV",fovV)+
		        MPGLGE.formatParam("FOVM",fovMode)+
		        MPGLGE.formatParam("SR",rotationSR)+
		        MPGLGE.formatParam("DR",rotationDR)+
		        MPGLGE.formatParam("PR",rotationPR));  
	}

	@Override
	public Object clone() {
		// Builds a new instance through copy rather than super.clone, so no Cloneable check
		// applies.
		return copy();
	}  
}
