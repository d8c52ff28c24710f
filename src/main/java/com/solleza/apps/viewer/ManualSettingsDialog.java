/*
 * Lets the user edit panorama view parameters with paired text fields, seek bars and nudge
 * buttons. Those parameters are the nadir and zenith limits, the vertical and horizontal field of
 * view, a rotation value, the horizontal coverage and the image type. buildDialog binds the
 * widgets, fills them from initialParams and only then attaches listeners and starts the timer.
 * Listeners clear listenersEnabled while they write to sibling widgets, which stops one change
 * from bouncing between fields. They then call requestUpdate. The OK, Cancel and Reset handlers
 * read or restore currentParams and post it through showParamsMessage.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

/**
 * Edits a working copy of the settings it opens with. Changes are collected and posted by the timer
 * tick instead of from each listener.
 */
public class ManualSettingsDialog extends BaseDialog
{
	EditText drEdit;
	SeekBar drSeek;
	EditText nadirEdit;
	EditText zenithEdit;
	TextView errorsLabel;
	RadioButton cylindricalRadio;
	RadioButton sphericalRadio;
	SeekBar nadirSeek;
	SeekBar zenithSeek;
	SeekBar fovVSeek;
	SeekBar fovHSeek;
	RadioGroup modeRadioGroup;
	EditText fovVEdit;
	EditText fovHEdit;
	/**
	 * initialParams holds the values the dialog opened with. currentParams is the working copy that
	 * Cancel and Reset replace from it.
	 */
	public PanoramaSettings initialParams;
	public PanoramaSettings currentParams;
	/**
	 * Read only in buildDialog, to enable or disable both image-type radios, so set it before the
	 * dialog is built.
	 */
	public boolean radioEnabled;
	/**
	 * Cached nadir and zenith angles in degrees that the zenith and nadir listeners compare
	 * against for the gap rule. loadParams sets both.
	 */
	float nadirValue;
	float zenithValue;
	float fovVValue, fovHValue;
	/**
	 * Cleared while code writes to widgets, so watchers and seek listeners skip their
	 * cross-updates. Each writer sets it back afterwards.
	 */
	boolean listenersEnabled;
	/**
	 * Set by requestUpdate and cleared by the next tick, so several requests between ticks lead to
	 * a single post.
	 */
	boolean needsRefresh;
	/**
	 * While false, a tick clears the pending request without reading widgets or posting.
	 */
	boolean saveEnabled = true;

	/**
	 * The FOV bars map progress p to fovMin + p/10 degrees. With 40..80 the max is 400, and 55
	 * degrees maps to 150.
	 */
	public float fovMin = 40, fovMax = 80;
	/**
	 * Minimum distance in degrees that the nadir and zenith listeners keep between the two limits.
	 */
	public float nadirZenithGap = 10;
	RadioGroup wideRadioGroup;
	SeekBar horizWideSeek;
	RadioButton rb360;
	RadioButton rb180;
	RadioButton customRadio;
	TextView wideAngleLabel;
	CheckBox disableAutoFovCheck;
	ImageButton leftFovHButton;
	ImageButton rightFovHButton;
	ImageButton leftFovVButton;
	ImageButton rightFovVButton;
	final int limitAngle = 90;
	/**
	 * Horizontal coverage stored when the 360 radio is chosen, and the target that loadParams
	 * tests against.
	 */
	final int fullAngle = 360;

	public ManualSettingsDialog(PanoramaSettings initialParams)
	{
		super(new DialogEntry("dlgManualSettings"));
		this.initialParams = initialParams;
		// Later edits go into currentParams, which starts as initialParams.copy(); initialParams
		// stays the reference that Cancel and Reset return to.
		currentParams = initialParams.copy();
		radioEnabled = true;
		listenersEnabled = true;
		needsRefresh = true;
	}

	/**
	 * The nadir and zenith bars count tenths of a degree up from -90: progress 0 is -90, 900 is 0
	 * and 1800 is 90.
	 */
	public static float progressToAngle(int progress)
	{
		return (float) (-90.0 + progress / 10.0);
	}

	/**
	 * Inverse of progressToAngle, truncated. For example, -45.37 becomes (44.63 * 10) = 446.3, so
	 * progress 446.
	 */
	void setNadirProgress(float value)
	{
		nadirSeek.setProgress((int) ((value + 90.0f) * 10.0f));
	}

	@Override
	public void onRestoreState(Bundle bundle)
	{
		super.onRestoreState(bundle);
		// Listeners are switched back on after the base restore so that widget edits act again.
		listenersEnabled = true;
	}

	public void setFieldError(Editable field, boolean hasError)
	{
	}

	/**
	 * Overload for views looked up by id. It casts both to ImageButton, so each id must name an
	 * ImageButton.
	 */
	void bindNudgeButtons(TextView textView, View leftButton,
			View rightButton, int index, double delta)
	{
		bindNudgeButtons(textView, (ImageButton) leftButton,
				(ImageButton) rightButton, index, delta);
	}

	void bindNudgeButtons(TextView textView, ImageButton leftButton,
			ImageButton rightButton, int index, double delta)
	{
		// The left button steps by -delta and the right by +delta. BoundedStepListener receives
		// the index and this dialog and supplies the clamp used by applyStep.
		leftButton.setOnClickListener(new BoundedStepListener(this, textView,
				index, (float) (-delta), this));
		leftButton.setClickable(true);
		rightButton.setOnClickListener(new BoundedStepListener(this, textView,
				index, (float) delta, this));
		rightButton.setClickable(true);
	}

	public void applyStep(BoundedStepListener listener, TextView view,
			float step)
	{
		try
		{
			// Parses the field and adds the step, then rounds to tenths and clamps. For example,
			// 12.3 + 0.1 becomes 12.4 without float noise. Setting the text fires the field's
			// watcher, which moves its bar. Text that does not parse is left as is.
			float f = Float.parseFloat(view.getText().toString());
			// round to one decimal place
			float v = Math.round((f + step) * 10.0f) / 10.0f;
			v = listener.clamp(v);
			view.setText(Float.toString(v));
		} catch (Exception e)
		{
		}
	}

	/**
	 * Listeners and saving are switched off while the widgets are filled, then restored. The final
	 * requestUpdate queues one update for the next tick.
	 */
	void loadParams(PanoramaSettings settings)
	{
		boolean previousEnabled = listenersEnabled;
		this.listenersEnabled = false;
		boolean prevSave = saveEnabled;
		saveEnabled = false;
		setNadirProgress(settings.verticalMin);
		setZenithProgress(settings.verticalMax);
		// The cached angles must match the loaded values, or the next gap check would compare
		// against stale limits.
		zenithValue = settings.verticalMax;
		nadirValue = settings.verticalMin;
		nadirEdit.setText("" + settings.verticalMin);
		zenithEdit.setText("" + settings.verticalMax);
		fovVEdit.setText("" + settings.fovV);
		fovHEdit.setText("" + settings.fovH);
		drEdit.setText("" + settings.rotationSR);
		// imageType 0 checks spherical and 1 checks cylindrical; any other value leaves both
		// unchecked.
		sphericalRadio.setChecked(settings.imageType == 0L);
		cylindricalRadio.setChecked(settings.imageType == 1L);
		fovVSeek.setProgress((int) (settings.fovV - fovMin) * 10);
		fovHSeek.setProgress((int) (settings.fovH - fovMin) * 10);
		// Rotation progress is round((r - 0.3) * 10), so 1.0 maps to 7 and 0.3 maps to 0.
		drSeek.setProgress((int) Math.round((settings.rotationSR - 0.3) * 10));
		// A nonzero fovMode means manual FOV: the FOV fields and nudge buttons are enabled and the
		// checkbox is checked.
		setFieldsEnabled(settings.fovMode != 0);
		disableAutoFovCheck.setChecked((settings.fovMode != 0));
		this.listenersEnabled = previousEnabled;
		saveEnabled = prevSave;

		float wideAngle = Math
				.abs(settings.horizontalMax - settings.horizontalMin);
		// Coverage within 0.4 degrees of 360 or 180 picks that radio. Anything else picks custom
		// with the bar enabled, e.g. 270 gives progress 180.
		boolean is360 = Math.abs(wideAngle - fullAngle) < 0.4;
		boolean is180 = Math.abs(wideAngle - 180) < 0.4;
		horizWideSeek.setEnabled(false);
		if (is360)
		{
			rb360.setChecked(true);
		} else if (is180)
		{
			rb180.setChecked(true);
		} else
		{
			horizWideSeek.setEnabled(true);
			customRadio.setChecked(true);
		}
		horizWideSeek.setProgress((int) (wideAngle - 90));
		wideAngleLabel.setText("Angle: " + wideAngle + "°");
		requestUpdate();
	}

	void setFieldsEnabled(boolean enabled)
	{
		fovVEdit.setEnabled(enabled);
		fovHEdit.setEnabled(enabled);
		fovVSeek.setEnabled(enabled);
		fovHSeek.setEnabled(enabled);
		leftFovVButton.setEnabled(enabled);
		rightFovVButton.setEnabled(enabled);
		leftFovHButton.setEnabled(enabled);
		rightFovHButton.setEnabled(enabled);
	}

	void setZenithProgress(float value)
	{
		zenithSeek.setProgress((int) ((value + 90.0f) * 10.0f));
	}

	void saveParams(PanoramaSettings params)
	{
		// Reads every text field and control back into params. Rotation falls back to the opening
		// value, then is clamped to 0.3..3.0, so 5 is saved as 3.0.
		params.verticalMin = readFloat(nadirEdit, -90.0f);
		params.verticalMax = readFloat(zenithEdit, 90.0f);
		params.fovH = readFloat(fovHEdit, 50.0f);
		params.fovV = readFloat(fovVEdit, 40.0f);
		params.rotationSR = readFloat(drEdit, initialParams.rotationSR);
		if (params.rotationSR < 0.3f)
			params.rotationSR = 0.3f;
		else if (params.rotationSR > 3.0f)
			params.rotationSR = 3.0f;

		// Coverage always starts at 0. Its end is 360, 180 or custom bar progress + 90, so
		// progress 180 saves 270.
		params.horizontalMin = 0.0f;
		if (rb360.isChecked())
			params.horizontalMax = fullAngle;
		else if (rb180.isChecked())
			params.horizontalMax = 180;
		else
			params.horizontalMax = horizWideSeek.getProgress() + 90;

		if (disableAutoFovCheck.isChecked())
			params.fovMode = 1;
		else
			params.fovMode = 0;

		if (sphericalRadio.isChecked())
			params.imageType = 0L;
		else
			params.imageType = 1L;
	}

	void setFovHProgress(float value)
	{
		fovHSeek.setProgress((int) (value - fovMin) * 10);
	}

	void showParamsMessage(PanoramaSettings params)
	{
		// Appends the serialized settings to a MSG PHOTO.CHANGE_PARAMS1 command and posts it. It
		// is shared by the timer tick and by the OK, Cancel and Reset handlers.
		String message = MPGLGE.buildCommand("MSG", "PHOTO.CHANGE_PARAMS1");
		message = message + params.serialize();
		MPGLGE.postCommand(message);
	}

	void setFovVProgress(float fovV)
	{
		fovVSeek.setProgress((int) (fovV - fovMin) * 10);
	}

	@Override
	public Dialog buildDialog()
	{
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.getActivity());
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		View viewInflated = inflater.inflate(
				LayoutIds.dlg_manual_settings, null);
		builder.setView(viewInflated);
		builder.setIcon(DrawableIds.icon);
		builder.setTitle("Change Image View Parameters");
		// The dialog cannot be cancelled, so closing goes through the buttons, and key presses go
		// to PhotoEditKeyListener.
		builder.setCancelable(false);
		this.nadirEdit = (EditText) viewInflated.findViewById(ViewIds.edNadir);
		this.zenithEdit = (EditText) viewInflated.findViewById(ViewIds.edZenith);
		this.errorsLabel = (TextView) viewInflated.findViewById(ViewIds.errors);
		this.sphericalRadio = (RadioButton) viewInflated
				.findViewById(ViewIds.RadioButton1);
		this.cylindricalRadio = (RadioButton) viewInflated
				.findViewById(ViewIds.RadioButton2);
		sphericalRadio.setEnabled(radioEnabled);
		cylindricalRadio.setEnabled(radioEnabled);
		this.nadirSeek = (SeekBar) viewInflated.findViewById(ViewIds.seekBarNadir);
		this.zenithSeek = (SeekBar) viewInflated.findViewById(ViewIds.seekBarZenith);
		this.fovVEdit = (EditText) viewInflated.findViewById(ViewIds.edFOVV);
		this.fovHEdit = (EditText) viewInflated.findViewById(ViewIds.edFOVH);
		this.fovVSeek = (SeekBar) viewInflated.findViewById(ViewIds.sbFOVV);
		this.fovHSeek = (SeekBar) viewInflated.findViewById(ViewIds.sbFOVH);
		this.drEdit = (EditText) viewInflated.findViewById(ViewIds.edDR);
		this.drSeek = (SeekBar) viewInflated.findViewById(ViewIds.sbDR);
		// 30 steps of 0.1 starting from 0.3.
		drSeek.setMax(30);
		rb360 = (RadioButton) viewInflated.findViewById(ViewIds.rb360);
		rb180 = (RadioButton) viewInflated.findViewById(ViewIds.rb180);
		customRadio = (RadioButton) viewInflated
				.findViewById(ViewIds.rbCustom);
		horizWideSeek = (SeekBar) viewInflated
				.findViewById(ViewIds.seekBarHorizWide);
		wideRadioGroup = (RadioGroup) viewInflated
				.findViewById(ViewIds.radioGrupWide);
		wideAngleLabel = (TextView) viewInflated.findViewById(ViewIds.idWideAngle);
		rb360.setEnabled(true);
		rb180.setEnabled(true);
		customRadio.setEnabled(true);
		this.disableAutoFovCheck = (CheckBox) viewInflated
				.findViewById(ViewIds.cbDisableAutoFOV);
		// 1800 tenths span -90 to 90 degrees.
		nadirSeek.setMax(1800);
		zenithSeek.setMax(1800);
		// (80 - 40) * 10 = 400 steps of a tenth of a degree.
		fovVSeek.setMax((int) (fovMax - fovMin) * 10);
		fovHSeek.setMax((int) (fovMax - fovMin) * 10);
		this.modeRadioGroup = (RadioGroup) viewInflated
				.findViewById(ViewIds.RadioGroup1);
		// Custom coverage is progress + 90, so 0..271 covers 90..361 degrees.
		horizWideSeek.setMax(271);
		leftFovHButton = (ImageButton) viewInflated
				.findViewById(ViewIds.idLeftFOVH);
		rightFovHButton = (ImageButton) viewInflated
				.findViewById(ViewIds.idRightFOVH);
		leftFovVButton = (ImageButton) viewInflated
				.findViewById(ViewIds.idLeftFOVV);
		rightFovVButton = (ImageButton) viewInflated
				.findViewById(ViewIds.idRightFOVV);
		// Every field nudges by 0.1, with index 0 passed to its step listeners.
		bindNudgeButtons(nadirEdit,
				(View) viewInflated.findViewById(ViewIds.idLeftNadir),
				(View) viewInflated.findViewById(ViewIds.idRightNadir), 0, 0.1);
		bindNudgeButtons(zenithEdit,
				(View) viewInflated.findViewById(ViewIds.idLeftZenith),
				(View) viewInflated.findViewById(ViewIds.idRightZenith), 0, 0.1);
		bindNudgeButtons(this.fovVEdit, this.leftFovVButton,
				this.rightFovVButton, 0, 0.1);
		bindNudgeButtons(this.fovHEdit, this.leftFovHButton,
				this.rightFovHButton, 0, 0.1);
		bindNudgeButtons(drEdit,
				(View) viewInflated.findViewById(ViewIds.idLeftDR),
				(View) viewInflated.findViewById(ViewIds.idRightDR), 0, 0.1);
		// Widgets are filled before any listener is attached, so loading fires none of them.
		this.loadParams(initialParams);
		wideRadioGroup.setOnCheckedChangeListener(new WideRadioListener(this));
		modeRadioGroup.setOnCheckedChangeListener(new PhotoEditRadioListener(
				this));
		drSeek.setOnSeekBarChangeListener(new ZoomSeekListener(this));
		horizWideSeek
				.setOnSeekBarChangeListener(new AngleSeekListener(this));
		fovVSeek.setOnSeekBarChangeListener(new ScaleMinSeekListener(this));
		fovHSeek.setOnSeekBarChangeListener(new ScaleMaxSeekListener(this));
		fovVEdit.addTextChangedListener(new ScaleMinTextWatcher(this));
		fovHEdit.addTextChangedListener(new ScaleMaxTextWatcher(this));
		nadirSeek.setOnSeekBarChangeListener(new RangeSeekListener(this));
		zenithSeek.setOnSeekBarChangeListener(new ZenithSeekListener(this));
		drEdit.addTextChangedListener(new DrTextWatcher(this));
		nadirEdit.addTextChangedListener(new NadirTextWatcher(this));
		zenithEdit.addTextChangedListener(new ZenithTextWatcher(this));
		// One shared filter limits the four angle fields to digits, '-' and '.'. The rotation
		// field gets no filter.
		NumericInputFilter filter = new NumericInputFilter(this);
		nadirEdit.setFilters(new InputFilter[] { filter });
		zenithEdit.setFilters(new InputFilter[] { filter });
		fovVEdit.setFilters(new InputFilter[] { filter });
		fovHEdit.setFilters(new InputFilter[] { filter });
		this.errorsLabel.setText("");
		viewInflated.findViewById(ViewIds.btnOk).setOnClickListener(
				new OkClickListener(this));
		viewInflated.findViewById(ViewIds.btnCancel).setOnClickListener(
				new CancelClickListener(this));
		viewInflated.findViewById(ViewIds.btnReset).setOnClickListener(
				new ResetClickListener(this));
		disableAutoFovCheck
				.setOnCheckedChangeListener(new PhotoEditCheckListener(this));
		builder.setOnKeyListener(new PhotoEditKeyListener(this));
		listenersEnabled = true;
		// Starts the ticks that post pending changes. The first argument works out to 100.
		this.startTimer(1000 / 10, 1000);
		return builder.create();
	}

	void setDrProgress(float drValue)
	{
		// Same mapping as loadParams: 2.0 gives round(17.0) = 17.
		drSeek.setProgress((int) Math.round((drValue - 0.3) * 10));
	}

	@Override
	public void onTimerTick()
	{
		// The request is cleared even when saving is off, so a request made while saving is
		// disabled is dropped rather than deferred.
		if (needsRefresh)
		{
			if (saveEnabled)
			{
				saveParams(this.currentParams);
				showParamsMessage(this.currentParams);
			}
			needsRefresh = false;
		}
	}

	public void requestUpdate()
	{
		this.needsRefresh = true;
	}

	/**
	 * Checks currentParams, so saveParams must run first. Returns the first rule that fails, or an
	 * empty string when valid. For example, nadir 20 with zenith 20 fails the ordering rule.
	 */
	String validationError()
	{
		if (currentParams.verticalMin < -90)
		{
			return "Nadir must be greater or equal to -90";
		}
		if (currentParams.verticalMin >= currentParams.verticalMax)
		{
			return "Nadir must be lower than Zenith";
		}
		if (currentParams.verticalMax > 90)
		{
			return "Zenith must be lower than 90";
		}
		return "";
	}
}
