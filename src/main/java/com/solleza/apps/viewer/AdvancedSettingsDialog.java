/*
 * Holds advanced viewer options read from a keyed option string and shows them in an alert dialog
 * of checkboxes, spinners and one seek bar. Call parseOptions before buildDialog so the widgets
 * show the parsed values. buildDialog only reads the public fields and never writes them back.
 * Several checkboxes mirror single bits of optionBits instead of boolean fields. The OK button is
 * wired to AdvancedOkListener, which is given this dialog.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

public class AdvancedSettingsDialog extends BaseDialog
{
	public boolean kineticEnabled=false;
	public boolean expertEnabled=false;
	public boolean mtLoadEnabled=false;
	public boolean previewEnabled=false;
	/**
	 * Bit set read from PRGOPTS. buildDialog maps bits 0x1, 0x2, 0x4, 0x20, 0x40, 0x80, 0x100,
	 * 0x2000, 0x4000 and 0x10000 to separate checkboxes.
	 */
	public long 	optionBits=0L;
	/**
	 * The default of -1 pairs with the +1 shift in buildDialog, so an absent OGLSEROT selects
	 * spinner index 0.
	 */
	public long 	oglRotation=-1L;
	/**
	 * The field initializer is 0, but parseOptions falls back to 1 when OSDS or OSDT is missing.
	 * So the spinner selection depends on whether parseOptions ran.
	 */
	public int 			osdSize;
	public int 			osdTextMode;
	public float 		assValue;
	public boolean 	compEnabled;
	/**
	 * Used directly as the selection index of the sensor model spinner, so it must be below that
	 * array's length.
	 */
	public long 	sm=0;
	public boolean settingsChanged;
	public boolean restartRequired;
	CheckBox hideLogoIconCheck;
	Spinner videoModeSpinner;
	Spinner osdElemSpinner;
	Spinner osdTextSpinner;
	Spinner msaSpinner;
	SeekBar assSeek;
	CheckBox previewCheck;
	CheckBox multiThreadCheck;
	CheckBox kineticCheck;
	CheckBox expertCheck;
	CheckBox autoScrollCheck;
	CheckBox resetCheck;
	CheckBox debugInfoCheck;
	CheckBox forceLmuCheck;
	CheckBox autoHideMenuCheck;
	CheckBox nzcCheck;
	CheckBox viewJpegInfoCheck;
	CheckBox sotCheck;
	CheckBox dbgCheck;
	CheckBox compCheck;
	CheckBox dsrmCheck;
	CheckBox rgb888Check;
	/**
	 * Any positive level checks the debug box: 0 leaves it unchecked, while 1 or 5 checks it.
	 */
	public long debugLevel;
	
	/**
	 * Registers the entry name dlgAdvSettings with the base dialog. No option is parsed here, so
	 * the fields keep their initializer values until parseOptions runs.
	 */
	public AdvancedSettingsDialog()
	{
		super(new DialogEntry("dlgAdvSettings"));
	}
	
	/**
	 * Each key has its own default for when it is absent. A flag counts as on for any nonzero
	 * value, so PREVIEW=2 enables preview. ASS is read as a float and the other keys as longs,
	 * with OSDS and OSDT narrowed to int.
	 */
	public void parseOptions(String options)
	{
		previewEnabled  = 	MPGLGE.getLongOption(options, "PREVIEW",0L)!=0;
		mtLoadEnabled  = 	MPGLGE.getLongOption(options, "MTLOAD",0L)!=0;
		expertEnabled  = 	MPGLGE.getLongOption(options, "EXPERT",0L)!=0;
		kineticEnabled  = 	MPGLGE.getLongOption(options, "KINETIC",0L)!=0;
		optionBits = MPGLGE.getLongOption(options, "PRGOPTS",0L);
		oglRotation = MPGLGE.getLongOption(options, "OGLSEROT",-1L);
		osdSize = (int)MPGLGE.getLongOption(options, "OSDS",1L);
		osdTextMode = (int)MPGLGE.getLongOption(options, "OSDT",1L);
		assValue = MPGLGE.getFloatOption(options, "ASS",0.0f);
		sm = MPGLGE.getLongOption(options, "SM",0L);
		debugLevel = MPGLGE.getLongOption(options, "DBG",0L);
		compEnabled = MPGLGE.getLongOption(options, "COMP",0L)!=0;
	}

	@Override
	public Dialog buildDialog()
	{
		// The base dialog is set up first. A new AlertDialog is then built on every call, and its
		// widgets replace any bound earlier.
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		View viewInflated = inflater.inflate(LayoutIds.dlg_prg_adv_options, null);
		builder.setView(viewInflated);
		builder.setIcon(DrawableIds.icon);
		builder.setTitle("Advanced Settings");
		// Every id must exist in the layout and hold the cast widget type; otherwise a later
		// setChecked or setSelection call fails.
		previewCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbEnablePreview);
		multiThreadCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbEnableMultiThread);
		kineticCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbKinetic);
		expertCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbExpert);
		autoScrollCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbAutoScroll);
		resetCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbReset);
		debugInfoCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbSendDebugInfo);
		forceLmuCheck = (CheckBox)viewInflated.findViewById(ViewIds.lvForceLMU);
		autoHideMenuCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbAutoHideMenu);
		nzcCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbNZC);
		viewJpegInfoCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbViewJPEGInfo);
		assSeek = (SeekBar)viewInflated.findViewById(ViewIds.sbASS);
		sotCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbSOT);
		dbgCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbDBG);
		compCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbCOMP);
		dsrmCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbDSRM);
		rgb888Check=(CheckBox)viewInflated.findViewById(ViewIds.cbRGB888);
		hideLogoIconCheck = (CheckBox)viewInflated.findViewById(ViewIds.cbHideLogoIcon);
		
		videoModeSpinner=(Spinner)viewInflated.findViewById(ViewIds.lvVideoMode);
		// Each spinner gets its entries from a string-array resource. The selection indices set
		// below must therefore fall inside the matching array.
		ArrayAdapter<CharSequence> spinnerAdapter=ArrayAdapter.createFromResource(this.getActivity(), ArrayIds.natural_video_rotation, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		videoModeSpinner.setAdapter(spinnerAdapter);
		msaSpinner=(Spinner)viewInflated.findViewById(ViewIds.spMSA);
		ArrayAdapter<CharSequence> msaArrayAdapter=ArrayAdapter.createFromResource(this.getActivity(), ArrayIds.sensor_model, android.R.layout.simple_spinner_item);
		msaArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		msaSpinner.setAdapter(msaArrayAdapter);
		osdElemSpinner=(Spinner)viewInflated.findViewById(ViewIds.spOSDES);
		ArrayAdapter<CharSequence> osdElemSpinnerAdapter=ArrayAdapter.createFromResource(this.getActivity(), ArrayIds.osd_elem_sizes, android.R.layout.simple_spinner_item);
		osdElemSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		osdElemSpinner.setAdapter(osdElemSpinnerAdapter);
		osdTextSpinner=(Spinner)viewInflated.findViewById(ViewIds.spOSDText);
		ArrayAdapter<CharSequence> osdTextSpinnerAdapter=ArrayAdapter.createFromResource(this.getActivity(), ArrayIds.osd_text, android.R.layout.simple_spinner_item);
		osdTextSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		osdTextSpinner.setAdapter(osdTextSpinnerAdapter);
		
		// Limits the seek bar to progress 0 through 90.
		assSeek.setMax(90);
		
		previewCheck.setChecked(previewEnabled);
		multiThreadCheck.setChecked(mtLoadEnabled);
		kineticCheck.setChecked(kineticEnabled);
		expertCheck.setChecked(expertEnabled);

		// Each checkbox is checked when its bit is set, e.g. optionBits 0x45 checks autoScroll
		// (0x1), reset (0x4) and autoHideMenu (0x40).
		autoScrollCheck.setChecked((optionBits&1L)!=0);
		resetCheck.setChecked((optionBits&4L)!=0);
		
		debugInfoCheck.setChecked((optionBits&2L)!=0);
		forceLmuCheck.setChecked((optionBits&0x20L)!=0);
		autoHideMenuCheck.setChecked((optionBits&0x40L)!=0);
		
		nzcCheck.setChecked((optionBits&0x80L)!=0);
		// This one is inverted: the box is checked when bit 0x100 is clear. So optionBits 0 checks
		// it.
		viewJpegInfoCheck.setChecked((optionBits&0x100L)==0);
		hideLogoIconCheck.setChecked((optionBits&0x2000L)!=0);
		dsrmCheck.setChecked((optionBits&0x4000L)!=0);
		rgb888Check.setChecked((optionBits&0x10000L)!=0);
		
		// No field drives this box, so it always opens unchecked.
		sotCheck.setChecked(false);
		dbgCheck.setChecked((debugLevel>0));
		compCheck.setChecked(compEnabled);	
		// Shifts the stored rotation by one: -1 selects index 0, 0 selects index 1, and 2 selects
		// index 3.
		videoModeSpinner.setSelection((int)(oglRotation+1));
		osdElemSpinner.setSelection(osdSize);
		osdTextSpinner.setSelection(osdTextMode);
		msaSpinner.setSelection((int)sm);
		// Truncates toward zero, so an ASS of 45.7 shows as progress 45. Values above 90 are
		// limited by the bar's max.
		assSeek.setProgress((int)assValue);
		// The host activity must be a ViewerActivity or this cast throws. When addOverlayView
		// returns true, three boxes are disabled but keep the checked state set above.
		if( ((ViewerActivity)this.getActivity()).addOverlayView() ){
			autoHideMenuCheck.setEnabled(false);
			expertCheck.setEnabled(false);
			hideLogoIconCheck.setEnabled(false);
		}
		
		viewInflated.findViewById(ViewIds.btnOk).setOnClickListener(new AdvancedOkListener(this));
		return builder.create();
	}
	


}
