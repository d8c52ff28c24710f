/*
 * Turns the advanced settings dialog's widgets into one DLG.ADVSETT1.OK message. Plain boxes
 * become 0 or 1 fields, and ten boxes are merged into the PRGOPTS bit mask, starting from the
 * dialog's optionBits. The spinners and the seek bar send their positions, and the message goes
 * out before the dialog is closed.
 */
package com.solleza.apps.viewer;

import android.view.View;
import android.widget.CheckBox;

import com.solleza.AR1.MPGLGE.MPGLGE;

/**
 * Sends the engine every widget of the dialog under the keys parseOptions reads, then closes it.
 */
class AdvancedOkListener implements View.OnClickListener {
	final AdvancedSettingsDialog owner;

	AdvancedOkListener(AdvancedSettingsDialog owner) {
		this.owner = owner;
	}

	static int flag(CheckBox box) {
		return box.isChecked() ? 1 : 0;
	}

	/** bits with bit set when the box is checked and cleared when it is not. */
	static long bit(long bits, long bit, CheckBox box) {
		return box.isChecked() ? (bits | bit) : (bits & ~bit);
	}

	@Override
	public void onClick(View v) {
		// Bits that no box shows go back as they came.
		long bits = owner.optionBits;
		// Example: with optionBits 0x105 and only autoScroll and the JPEG box checked, 0x1 stays,
		// 0x4 is cleared, and 0x100 is cleared by the inverted rule, giving 0x1. A bit such as
		// 0x8, which no box sets, would stay as it was.
		bits = bit(bits, 1L, owner.autoScrollCheck);
		bits = bit(bits, 4L, owner.resetCheck);
		bits = bit(bits, 2L, owner.debugInfoCheck);
		bits = bit(bits, 0x20L, owner.forceLmuCheck);
		bits = bit(bits, 0x40L, owner.autoHideMenuCheck);
		bits = bit(bits, 0x80L, owner.nzcCheck);
		// Inverted: bit 0x100 is set when the JPEG info box is clear.
		bits = owner.viewJpegInfoCheck.isChecked() ? (bits & ~0x100L) : (bits | 0x100L);
		bits = bit(bits, 0x2000L, owner.hideLogoIconCheck);
		bits = bit(bits, 0x4000L, owner.dsrmCheck);
		bits = bit(bits, 0x10000L, owner.rgb888Check);
		// A checked debug box keeps the engine's level, or 1 when it had none.
		long debug = owner.dbgCheck.isChecked() ? Math.max(owner.debugLevel, 1L) : 0L;
		String msg = MPGLGE.param("MSG", "DLG.ADVSETT1.OK")
				+ MPGLGE.param("PREVIEW", flag(owner.previewCheck))
				+ MPGLGE.param("MTLOAD", flag(owner.multiThreadCheck))
				+ MPGLGE.param("EXPERT", flag(owner.expertCheck))
				+ MPGLGE.param("KINETIC", flag(owner.kineticCheck))
				+ MPGLGE.param("PRGOPTS", bits)
				// spinner index 0 is OGLSEROT -1, as buildDialog maps it
				+ MPGLGE.param("OGLSEROT", owner.videoModeSpinner.getSelectedItemPosition() - 1)
				+ MPGLGE.param("OSDS", owner.osdElemSpinner.getSelectedItemPosition())
				+ MPGLGE.param("OSDT", owner.osdTextSpinner.getSelectedItemPosition())
				+ MPGLGE.param("ASS", owner.assSeek.getProgress())
				+ MPGLGE.param("SM", owner.msaSpinner.getSelectedItemPosition())
				+ MPGLGE.param("DBG", debug)
				+ MPGLGE.param("COMP", flag(owner.compCheck));
		// The settings reach the engine before the close message does.
		MPGLGE.sendMessage(msg);
		owner.sendCloseMessage();
	}
}
