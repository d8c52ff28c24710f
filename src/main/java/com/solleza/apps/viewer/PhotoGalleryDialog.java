/*
 * Shows a list of photo entries in a gallery widget with a details panel, and reports user actions
 * on the selected photo as GALLERY.* messages through MPGLGE. buildDialog creates the window, the
 * arrow and frame touch listeners and the timer. onRestoreState attaches the adapter and button
 * listeners, and onPrepare adds the item listeners to the gallery view. selectPhoto fills the
 * panel, records selectedIndex, photoId and resId, and enables the buttons whose actions use them.
 * Timer ticks call onTimerTick, which steps the selection while scheduleAdvance has set a nonzero
 * step.
 */
package com.solleza.apps.viewer;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.dialog.BaseDialog;
import com.solleza.AR1.dialog.DialogEntry;

import java.util.ArrayList;

public class PhotoGalleryDialog extends BaseDialog {
    String galleryName;

    /**
     * Copied from the selected photo in selectPhoto and sent with the export, free-cache and
     * remove messages.
     */
    int resId;
    /**
     * 0 selects the public title and description and an active refresh button; any other value
     * gives the private texts and a hidden refresh button.
     */
    int galleryType;
    final boolean allowSelect;
    /**
     * Clock time in milliseconds after which onTimerTick may move, or 0 when no delay applies.
     */
    long nextAdvanceTime;
    final boolean allowRemove;
    final boolean allowEdit;
    final boolean allowExport;
    final boolean allowGalleryOk;
    int photoId;
    /**
     * Index into photos of the shown photo, or -1 when nothing is selected.
     */
    int selectedIndex;
    /**
     * Set once GALLERY.ABORT has been sent, so onDetach does not send it again.
     */
    boolean aborted;
    boolean busy;
    String title;
    TextView titleView, alertView;
    FileEntry currentPhoto;
    /**
     * Entries behind the gallery adapter; removePhoto can replace this array with a copy one entry
     * shorter.
     */
    FileEntry[] photos;
    /**
     * Four drawables loaded in buildDialog and cleared in onDetach.
     */
    Drawable icons[];
    Dialog galleryDialog;
    Gallery galleryView;
    ScrollView scrollView;
    ImageView leftArrow, rightArrow;
    ImageButton refreshButton;
    public String description;
    /**
     * Step applied on each timer tick once nextAdvanceTime has passed; 0 stops advancing.
     */
    int advanceStep;

    /**
     * A nonzero step starts moving one second from now; step 1 set at time t moves right on the
     * first tick after t+1000 and on every tick after that. Step 0 clears the delay and stops
     * advancing. The method is synchronized with onTimerTick, so a tick never sees one field
     * changed without the other.
     */
    synchronized void scheduleAdvance(int step) {
        if (step == 0) {
            nextAdvanceTime = 0;
        } else
            nextAdvanceTime = System.currentTimeMillis() + 1000;
        advanceStep = step;
    }

    public synchronized void selectPhoto(int index, boolean scroll) {
        log("Select photo: " + index);

        // -2 forgets the selection; because -2 is below 0, the else branch then clears the panel.
        if (index == -2) {
            selectedIndex = -1;
            currentPhoto = null;
        }

        // -1 redisplays the current selection, or clears the panel when nothing is selected.
        if (index == -1)
            index = selectedIndex;

        if (index >= 0) {
            // Indexes past the end select the last photo.
            if (index >= photos.length)
                index = photos.length - 1;
            currentPhoto = photos[index];
            if (scrollView != null && scroll)
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            ((TextView) getDialog().findViewById(ViewIds.title)).setText(currentPhoto.title);
            ((TextView) getDialog().findViewById(ViewIds.author)).setText(currentPhoto.author);
            ((TextView) getDialog().findViewById(ViewIds.wwhere)).setText(currentPhoto.where + " - " + currentPhoto.when);
            TextView textView = ((TextView) getDialog().findViewById(ViewIds.photo_info));
            // Megapixels come from width times height, so 4000x3000 shows 12.0.
            float mpixel = (float) ((photos[index].width * photos[index].height) / 1000000.);
            // The size figure is fileSize divided by 1024 with one decimal, so 2048 shows 2.0.
            textView.setText(currentPhoto.width + "x" + currentPhoto.height + "   " + String.format("%1.1f", mpixel) +
                    " MPixel   " + String.format("%1.1f", ((float) currentPhoto.fileSize / 1024.)) + "MBytes.");
            TextView photo_homepage = (TextView) getDialog().findViewById(ViewIds.photo_homepage);
            TextView copyright = (TextView) getDialog().findViewById(ViewIds.copyright);

            if (currentPhoto.webPage != null && currentPhoto.webPage.length() > 0) {
                photo_homepage.setVisibility(View.VISIBLE);
                photo_homepage.setText(currentPhoto.webPage);
			}
			 else photo_homepage.setVisibility(View.INVISIBLE);

            if (currentPhoto.copyright != null && currentPhoto.copyright.length() > 0) {
                copyright.setVisibility(View.VISIBLE);
                copyright.setText(currentPhoto.copyright);
                ((TextView) getDialog().findViewById(ViewIds.labelcp)).setVisibility(View.VISIBLE);
                ((TextView) getDialog().findViewById(ViewIds.labelcp)).setText("(C)opyright");

            } else {
                copyright.setVisibility(View.INVISIBLE);
                ((TextView) getDialog().findViewById(ViewIds.labelcp)).setVisibility(View.INVISIBLE);
            }

            ((TextView) getDialog().findViewById(ViewIds.photo_ui)).setText(currentPhoto.uiName);
            ((TextView) getDialog().findViewById(ViewIds.desc)).setText(currentPhoto.description);
            // The index and ids that the outgoing messages use are stored here, after the panel is
            // filled.
            selectedIndex = index;
            photoId = (int) currentPhoto.id;
            resId = (int) currentPhoto.resId;
            getDialog().findViewById(ViewIds.btnGalleryOk).setEnabled(true);
            // Free cache is enabled only for a cached photo, and edit and remove only for an
            // editable one.
            getDialog().findViewById(ViewIds.btnUnload).setEnabled(currentPhoto.isCached());
            getDialog().findViewById(ViewIds.btnEdit).setEnabled(currentPhoto.isEditable());
            getDialog().findViewById(ViewIds.btnRemove).setEnabled(currentPhoto.isEditable());
            getDialog().findViewById(ViewIds.btnExport).setEnabled(true);
            ((TextView) getDialog().findViewById(ViewIds.dbginfo)).setText("");
        } else {
            // Nothing is selected: the panel is cleared and the action buttons are disabled.
            if (scrollView != null && scroll)
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            ((TextView) getDialog().findViewById(ViewIds.title)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.author)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.wwhere)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.photo_info)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.photo_homepage)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.desc)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.copyright)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.labelcp)).setText("");
            ((TextView) getDialog().findViewById(ViewIds.dbginfo)).setVisibility(View.INVISIBLE);
            getDialog().findViewById(ViewIds.btnGalleryOk).setEnabled(false);
            getDialog().findViewById(ViewIds.btnUnload).setEnabled(false);
            getDialog().findViewById(ViewIds.btnEdit).setEnabled(false);
            getDialog().findViewById(ViewIds.btnRemove).setEnabled(false);
            getDialog().findViewById(ViewIds.btnExport).setEnabled(false);
            ((TextView) getDialog().findViewById(ViewIds.dbginfo)).setEnabled(false);
            galleryView.setSelected(false);
        }
    }

    /**
     * One ThumbnailTouchListener, built with this dialog and the step, takes the arrow's touch,
     * click and focus events; buildDialog passes -1 for the left arrow and 1 for the right.
     */
    void attachArrow(View arrow, int step) {
        ThumbnailTouchListener listener = new ThumbnailTouchListener(this, step, this);
        arrow.setOnTouchListener(listener);
        arrow.setOnClickListener(listener);
        arrow.setOnFocusChangeListener(listener);
        arrow.setClickable(true);
    }

    void log(String message) {
    }

    /**
     * Hands the message and exception to the activity's reportFullError with fixed flags.
     */
    void reportError(String message, Exception e, boolean fatal) {
        log("Exception : " + message + " " + e.getMessage());
        getActivity().reportFullError(message, e, true, true, false, false);
    }

    /**
     * With nothing selected the move goes to the first photo, whatever the step. Otherwise it adds
     * the step and does nothing if the result leaves 0..length-1; at index 4 of 5 with step 1, the
     * selection stays put.
     */
    void moveSelection(int step) {
        int gotoPhoto = selectedIndex;
        if (selectedIndex < 0)
            gotoPhoto = 0;
        else
            gotoPhoto += step;
        if (gotoPhoto >= 0 && gotoPhoto < photos.length) {
            selectPhoto(gotoPhoto, false);
            // The gallery widget is moved as well, so the strip and the panel show the same photo.
            galleryView.setSelection(gotoPhoto, true);
        }
    }

    /**
     * Runs each element of set through FileEntry.normalize into a new array and starts with no
     * selection. set must hold only FileEntry objects, or the cast throws ClassCastException.
     */
    public PhotoGalleryDialog(ArrayList set, String galleryName, int galleryType) {
        super(new DialogEntry("dlgPhotoGallery"));
        allowSelect = false;
        allowRemove = true;
        allowEdit = true;
        allowExport = true;
        allowGalleryOk = true;
        busy = false;
        FileEntry[] items = new FileEntry[set.size()];
        for (int i = 0; i < set.size(); i++) {
            items[i] = (FileEntry) set.get(i);
            items[i] = FileEntry.normalize(items[i]);
        }
        photos = items;
        photoId = -1;
        selectedIndex = -1;
        this.galleryName = galleryName;
        this.galleryType = galleryType;

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        galleryView = (Gallery) getDialog().findViewById(ViewIds.gallery);

        galleryView.setAdapter(new GalleryAdapter(this, getDialog().getContext(), photos));
        getDialog().findViewById(ViewIds.btnGalleryOk).setOnClickListener(new SelectImageClickListener(this));
        getDialog().findViewById(ViewIds.btnEdit).setOnClickListener(new EditClickListener(this));
        getDialog().findViewById(ViewIds.btnRemove).setOnClickListener(new RemoveClickListener(this));
        getDialog().findViewById(ViewIds.btnExport).setOnClickListener(new GalleryExportListener(this));
        getDialog().findViewById(ViewIds.btnUnload).setOnClickListener(new ClearCacheClickListener(this));
        getDialog().findViewById(ViewIds.btnGalleryOk).setEnabled(false);
        getDialog().findViewById(ViewIds.btnEdit).setEnabled(false);
        getDialog().findViewById(ViewIds.btnUnload).setEnabled(false);
        getDialog().findViewById(ViewIds.btnRemove).setEnabled(false);
        getDialog().findViewById(ViewIds.btnExport).setEnabled(false);
        titleView = (TextView) getDialog().findViewById(ViewIds.tvGalleryTitle);
        titleView.setText(title);
        alertView = (TextView) getDialog().findViewById(ViewIds.tvAllert);
        alertView.setText(description);
        alertView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }

    @Override
    public void onMessage(Message message) {
        // Message code 2 moves the selection by arg1; other codes are ignored.
        switch (message.what) {
            case 2:
                moveSelection(message.arg1);
                break;
        }
    }

    @Override
    public Dialog buildDialog() {
        super.buildDialog();
        nextAdvanceTime = 0;
        advanceStep = 0;
        leftArrow = null;
        rightArrow = null;
        aborted = false;

        if (galleryType == 0) {
            title = "Public Photo Gallery";
            description = "All images listed here are freely avaliable on internet on their respective web site.\nAll photos are copyright by their respective authors.";
        } else {
            title = "Private Photo Gallery";
            description = "Select a photo from your personal gallery.";
        }
        galleryDialog = new Dialog(getActivity());
        galleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // adds the dialog option values 8 and 16
        flags = flags + 8L + 16L;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View frame = inflater.inflate(LayoutIds.res_dlg_gallery, null);
        galleryDialog.setContentView(frame);
        scrollView = (ScrollView) frame.findViewById(ViewIds.scrllvwNo1);
        LinearLayout leftFrame = (LinearLayout) frame.findViewById(ViewIds.frameGallery);
        if (leftFrame != null) {
            leftArrow = (ImageView) frame.findViewById(ViewIds.idLeftArrow);
            rightArrow = (ImageView) frame.findViewById(ViewIds.idRightArrow);
            attachArrow(leftArrow, -1);
            attachArrow(rightArrow, 1);
        }
        frame.setOnTouchListener(new GalleryDialogTouchListener(this));
        // Loaded in the order checkbox, download, gear, full 360; onDetach drops them and the next
        // build loads them again.
        icons = new Drawable[4];
        icons[0] = resources().getDrawable(DrawableIds.checkbox);
        icons[1] = resources().getDrawable(DrawableIds.icon_download);
        icons[2] = resources().getDrawable(DrawableIds.gear);
        icons[3] = resources().getDrawable(DrawableIds.tx_full_360);
        refreshButton = (ImageButton) frame.findViewById(ViewIds.btnRefresh);
        if (galleryType == 0)
            refreshButton.setOnClickListener(new RefreshGalleryClickListener(this));
        else {
            refreshButton.setEnabled(false);
            refreshButton.setVisibility(View.INVISIBLE);
        }
        // Starts the timer whose ticks call onTimerTick.
        startTimer(0, 300);
        return galleryDialog;
    }

    @Override
    public void onDetach() {
        // aborted keeps GALLERY.ABORT from being sent twice. buildDialog resets it, and onDismissAll
        // sets it after its own send.
        if (!aborted) {
            MPGLGE.send(MPGLGE.field("MSG", "GALLERY.ABORT"));
            aborted = true;
        }
        // The drawable references are dropped before System.gc so that they can be reclaimed while
        // the dialog is detached.
        for (int i = 0; i < icons.length; i++)
            icons[i] = null;
        System.gc();
        super.onDetach();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        galleryView = null;
        photos = null;
        titleView = null;
        alertView = null;
    }

    @Override
    public void onDismissAll() {
        MPGLGE.send(MPGLGE.field("MSG", "GALLERY.ABORT"));
        aborted = true;
    }

    @Override
    public void onPrepare() {
        galleryView.setOnTouchListener(new ScrollLockTouchListener(this));
        galleryView.setOnItemSelectedListener(new ItemSelectedListener(this));
        galleryView.setOnItemClickListener(new ItemClickListener(this));
        galleryView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

	@Override
	public synchronized void onTimerTick() {
		if (advanceStep == 0)
			return;
		if (System.currentTimeMillis() > nextAdvanceTime)
			moveSelection(advanceStep);
	}

	/**
	 * Opens the editor on photos[selectedIndex], so a photo must be selected; after a save the
	 * editor calls selectPhoto here.
	 */
	public void editPhoto() {
		new PhotoEditDialog(photos[selectedIndex], this).attach(getActivity());
	}

	/**
	 * Sends GALLERY.FREECACHE with the gallery type and the current photo's dbId, id and resId. It
	 * then clears two flag bits and the cache stamp locally and redisplays the photo, so the
	 * buttons follow the new state.
	 */
	public void freeCache() {
		String cmdHeader = MPGLGE.field("MSG", "GALLERY.FREECACHE") + MPGLGE.field("FROM", "" + galleryType) + MPGLGE.field("DBID", ""
				+ currentPhoto.dbId) + MPGLGE.field("ID", "" + photoId) + MPGLGE.field("RESID", "" + resId);
		MPGLGE.send(cmdHeader);
		if (currentPhoto != null) {
			// clears flag bits 1 and 2, keeping only the low 16 bits
			currentPhoto.flags = currentPhoto.flags & 0xfff9L;
			currentPhoto.cacheStamp = 0;
			selectPhoto(-1, false);
		}
		galleryView.invalidate();
	}

	/**
	 * Sends GALLERY.REMOVE and clears flag bit 1. When bit 0x10 is set it also drops the entry
	 * from photos, and in every case it then clears the selection with selectPhoto(-2).
	 */
	public void removePhoto() {
		String cmdHeader = MPGLGE.field("MSG", "GALLERY.REMOVE") + MPGLGE.field("FROM", "" + galleryType) + MPGLGE.field("DBID", ""
				+ currentPhoto.dbId) + MPGLGE.field("ID", "" + photoId) + MPGLGE.field("RESID", "" + resId);
		MPGLGE.send(cmdHeader);
		if (currentPhoto != null) {
			// clears flag bit 1, keeping only the low 16 bits
			currentPhoto.flags = currentPhoto.flags & 0xfffdL;
			// With 5 photos and index 2 selected, the new array holds entries 0, 1, 3 and 4.
			if ((currentPhoto.flags & 0x10L) != 0) {
				int activeItem = selectedIndex;
				FileEntry[] newPhotos = new FileEntry[photos.length - 1];
				int j = 0;
				for (int i = 0; i < photos.length; i++)
					if (i != activeItem) {
						newPhotos[j] = photos[i];
						j++;
					}
				photos = newPhotos;
				// The adapter was built on the old array, so a new one is set for the shorter
				// list.
				galleryView.setAdapter(new GalleryAdapter(this, getDialog().getContext(), photos));
			}
			selectPhoto(-2, false);
		}
		galleryView.invalidate();
	}
}
