/*
 * Builds the fast image setup box for one FileEntry and shows its title and size, a preset first
 * image type and a width spinner fed from WIDTHS. The three buttons share a
 * FastImageClickListener. It may reset the widgets, then calls sendChoice, which reads them back
 * into the answer message. buildDialog therefore has to run before any sendChoice.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

/**
 * Quick setup of the photo the engine names (DLG.FAST.IMG.SETUP): its image type (RadioButton1 is
 * 0, RadioButton2 is 1, as in the view parameters) and its width in degrees. The answer is
 * DLG.FAST.IMG.SETUP.OK with the photo's ID and RESID; MORE=1 asks for the full view parameters.
 */
public class FastImageDialog extends BaseDialog {
	// The widths the view parameters name; the first one is the default.
	static final String[] WIDTHS = { "360", "180" };
	final FileEntry entry;
	/**
	 * Kept as fields so the listener can reset them and sendChoice can read them; both stay null
	 * until buildDialog runs.
	 */
	RadioButton typeButton1;
	Spinner wideSpinner;

	public FastImageDialog(FileEntry entry) {
		super(new DialogEntry("dlgFastImage"));
		this.entry = entry;
	}

	@Override
	public Dialog buildDialog() {
		super.buildDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(LayoutIds.dlg_fast_image_setup, null);
		builder.setView(v);
		builder.setIcon(getIconRes());
		builder.setTitle("Fast Image Setup");
		((TextView) v.findViewById(ViewIds.tvInfo)).setText(getActivity().getString(StringIds.txFastImageSetup)
				+ "\n\n" + entry.title + " (" + entry.width + "x" + entry.height + ")");
		typeButton1 = (RadioButton) v.findViewById(ViewIds.RadioButton1);
		// Type 0 is preset, so an untouched dialog answers IMAGETYPE=0.
		typeButton1.setChecked(true);
		wideSpinner = (Spinner) v.findViewById(ViewIds.spImageWide);
		// Spinner positions equal WIDTHS indices, which sendChoice relies on to parse the width
		// back.
		wideSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, WIDTHS));
		FastImageClickListener listener = new FastImageClickListener(this);
		v.findViewById(ViewIds.btnAccept).setOnClickListener(listener);
		v.findViewById(ViewIds.btnDefault).setOnClickListener(listener);
		v.findViewById(ViewIds.btnMoreOpts).setOnClickListener(listener);
		return builder.create();
	}

	void sendChoice(boolean more) {
		// Example: position 1 is "180", so HMINA=0 and HMAXA=180 go out; position 0 gives
		// HMAXA=360.
		int width = Integer.parseInt(WIDTHS[wideSpinner.getSelectedItemPosition()]);
		// Any state other than the first button checked answers IMAGETYPE=1.
		MPGLGE.sendMessage(MPGLGE.param("MSG", "DLG.FAST.IMG.SETUP.OK") + MPGLGE.param("ID", entry.id)
				+ MPGLGE.param("RESID", entry.resId) + MPGLGE.param("IMAGETYPE", typeButton1.isChecked() ? 0 : 1)
				+ MPGLGE.param("HMINA", 0) + MPGLGE.param("HMAXA", width) + MPGLGE.param("MORE", more ? 1 : 0));
	}
}
