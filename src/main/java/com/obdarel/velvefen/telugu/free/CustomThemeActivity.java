/*
 * Runs a keyboard theme editor: the user picks key, border, bottom-row, text and board colors, a
 * cropped background picture, a key tone, a font size and a key opacity, and each choice is
 * written at once to the "THEME_PREFRENCE" SharedPreferences store and applied to a preview
 * KeyboardView. That store is the shared working state: loadThemeFromPrefs rebuilds one reused
 * ThemeModel from it, and that model feeds the ThemeDrawables builders and AppUtils.saveTheme.
 * selectedViewId records the last chosen option, so onColorChanged knows which setting a picker
 * color belongs to. When an existing theme is edited, onCreate first copies it from ThemeStore
 * into the store so edits start from it. Tone, font and opacity picks count towards an
 * interstitial ad shown from the fifth pick on.
 */
package com.obdarel.velvefen.telugu.free;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.obdarel.velvefen.common.MyKeyboard;
import com.obdarel.velvefen.models.ColorPickerView;
import com.obdarel.velvefen.telugu.views.MyImageView;
import com.obdarel.velvefen.util.AppContext;
import com.obdarel.velvefen.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import ime.core.base.view.keyboard.KeyboardView;
import app.keyboard.shared.db.ThemeStore;
import app.keyboard.shared.model.ThemeModel;
import d.ime.app.ui.base.BaseActivity;
import d.ime.app.ui.base.MediaScanListener;
import d.ime.app.util.ColorUtils;
import ime.core.base.util.SoundResources;
import d.ime.app.util.ThemeDrawables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Besides its own option buttons, the activity listens to the color picker, the preview keyboard
 * and seek bars; of the keyboard callbacks only onPress does work, playing the chosen key sound,
 * and the seek bar callbacks are empty.
 */
public class CustomThemeActivity extends BaseActivity implements ColorPickerView.OnColorChangedListener, KeyboardView.KeyboardActionListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Interstitial ad shown after a few selections.
     */
    public InterstitialAd interstitialAd;
    /**
     * View id of the option last chosen; set by onClick, toneClickListener and the popup's
     * background-color button, and read by onColorChanged to route a picked color to its
     * preference key.
     */
    public int selectedViewId;
    /**
     * One model object reused by loadThemeFromPrefs, which overwrites its fields instead of making
     * a new one; onCreate replaces it with the stored theme when editing.
     */
    public ThemeModel themeModel;
    public ColorPickerView colorPickerView;
    public ImageView keyColorButton;
    public ImageView borderColorButton;
    public ImageView bottomKeyColorButton;
    public ImageView keyTextColorButton;
    public ImageView keyboardBgChooserButton;
    public ImageView keySoundButton;
    public TextView keyFontSizeButton;
    public ImageView keyOpacityButton;
    public KeyboardView keyboardView;
    public View colorPickerContainer;
    public LinearLayout keySoundContainer, fontSizeContainer, opacityContainer;
    public TextView selectedOptionTitle;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * Absolute path of the cropped background picture; null means the board uses the color under
     * BOARD_BG_COLOR. Cleared in onCreate, set from an edited theme or after a crop, and cleared
     * again when a board color is picked.
     */
    public String backgroundImagePath;
    /**
     * Read from the "isExistingTheme" extra; decides whether the picker starts from the model's
     * hex strings or from the store, and is handed to AppUtils.saveTheme.
     */
    public boolean isExistingTheme=false;
    public LinearLayout keySoundParent;
    /**
     * Filled once in onCreate; changeSelectedToneBitmapBackground walks it to mark the chosen
     * tone.
     */
    public ArrayList<ImageView> toneImageViews=new ArrayList<>();
    /**
     * Filled each time the font panel opens; the contains check keeps repeated walks from adding a
     * view twice.
     */
    public ArrayList<TextView> fontSizeViews=new ArrayList<>();
    public PopupWindow popupWindow;
    public LinearLayout opacityParentLayout;
    /**
     * Filled in onCreate; changeSelectedOpacityBitmapBackground walks it to mark the chosen
     * opacity.
     */
    public ArrayList<ImageView> opacityViews=new ArrayList<>();
    /**
     * Counts tone, font size and opacity picks; from 5 on, each pick shows the interstitial if one
     * is loaded, and only onAdClosed sets it back to 0.
     */
    public int clickCount;

    /**
     * AdListener for the InterstitialAd.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            // Restarting at 0 means the next ad waits for five more picks.
            clickCount=0;
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            AdRequest request = builder.build();
            // Requests the next ad so one can be ready when the count reaches 5 again.
            interstitialAd.loadAd(request);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            AdRequest request = builder.build();
            // Each failure issues a new request at once, with the same test devices as every other
            // request here.
            interstitialAd.loadAd(request);
        }

        @Override
        public void onAdLoaded() {
        }
    };
    /**
     * Handles the sound, font size and opacity buttons: the matching panel becomes visible and the
     * other two are hidden.
     */
    public View.OnClickListener toneClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // These ids match no branch of onColorChanged, so a color change after this click
            // changes nothing.
            selectedViewId=id;
            if (id == R.id.keySoundBtn) {

                keySoundContainer.setVisibility(View.VISIBLE);
                opacityContainer.setVisibility(View.GONE);
                fontSizeContainer.setVisibility(View.GONE);
            } else if (id == R.id.fontSizeBtn) {

                fontSizeContainer.setVisibility(View.VISIBLE);
                opacityContainer.setVisibility(View.GONE);
                keySoundContainer.setVisibility(View.GONE);

                // Posted so collectFontViews runs after the message in progress, once the now
                // visible panel has been laid out; it sets each circle's width from its height,
                // which it reads from that layout.
                fontSizeContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        collectFontViews(fontSizeContainer);
                    }
                });

            }

            else if (id == R.id.keyOpacityBtn) {

                opacityContainer.setVisibility(View.VISIBLE);
                fontSizeContainer.setVisibility(View.GONE);
                keySoundContainer.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Builds the theme from the store: most fields via ThemeDrawables.readPrefs, then the
     * background, either the picture path or the board color as a hex string with default
     * 0xffbdbdbd. Because the same object is returned each time, any holder of themeModel sees the
     * new values.
     */
    public ThemeModel loadThemeFromPrefs(){
        // Created on first use so the reuse above holds from then on.
        if(themeModel==null){
            themeModel=new ThemeModel();
        }

        SharedPreferences sp=getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        ThemeDrawables.readPrefs(sp, themeModel);
        // a picked background image takes the place of the background color
        if(backgroundImagePath!=null){
            themeModel.backgroundImagePath=backgroundImagePath;
        } else{
            themeModel.backgroundImagePath=null;
            themeModel.boardBackgroundColor = ColorUtils.toHex(sp.getInt("BOARD_BG_COLOR", 0xffbdbdbd));
        }
        // Same three fixed values for every theme built here, whether new or edited.
        themeModel.themeType = 1;
        themeModel.themeSource = 0;
        themeModel.themeStatus = 0;

        return themeModel;
    }

    /**
     * Reverse of loadThemeFromPrefs, used in onCreate to seed the store from an edited theme.
     * Colors are kept in the model as strings and turned into ints by Color.parseColor, which
     * throws IllegalArgumentException for a string it can't parse; onCreate catches that. A null
     * model writes nothing.
     */
    public void saveThemeToPrefs(ThemeModel themeModel){
        if(themeModel == null) {
            return;
        }
        SharedPreferences sp=getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);

        sp.edit().putInt("VALUE_FONT_SIZE", themeModel.fontSize).apply();
        sp.edit().putInt("VALUE_OPACITY", themeModel.opacity).apply();
        sp.edit().putInt("KEY_SHAPE",themeModel.keyShape).apply();
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB".
        sp.edit().putInt("KEY_COLOR_BG",Color.parseColor(themeModel.keyColor)).apply();
        // a picked background image takes the place of the background color
        if(backgroundImagePath!=null){
            sp.edit().putString("BOARD_BG_IMAGE_PATH", backgroundImagePath).apply();
        } else{
            // The old picture path is removed in the same edit, so a later read can't bring back
            // an image the theme no longer uses.
            sp.edit().remove("BOARD_BG_IMAGE_PATH").putInt("BOARD_BG_COLOR",Color.parseColor(themeModel.boardBackgroundColor)).apply();
        }
        sp.edit().putInt("BORDER_COLOR",Color.parseColor(themeModel.borderColor)).apply();
        sp.edit().putInt("KEY_COLOR_TEXT",Color.parseColor(themeModel.keyTextColor)).apply();
        sp.edit().putInt("KEY_COLOR",Color.parseColor(themeModel.bottomKeyColor)).apply();

    }

    // 5409: a picture was picked and goes to cropping; 6709: the cropped picture becomes the background
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        // The crop output file in the cache dir; the same path is built on both requests, so the
        // crop result is read from where CropImageActivity was told to write it.
        File file=new File(this.getCacheDir(), "cropped");
        Uri outputUri = Uri.fromFile(file);
        // A cancelled or failed pick or crop, or one with a null result, changes nothing.
        if (result != null && resultCode == RESULT_OK) {
            // 5409 comes from the popup's picture button and from onRequestPermissionsResult; the
            // chosen picture's Uri is passed on to the crop screen.
            if (requestCode == 5409) {
                try {
                    Uri imageUri = result.getData();
                    Intent cropIntent = new Intent();
                    cropIntent.setData(imageUri);
                    cropIntent.putExtra("output", outputUri);
                    // A 400:200 aspect matches the 400 by 200 size decodeSampledBitmap is asked
                    // for after the crop.
                    int x=400, y=200;
                    cropIntent.putExtra("aspect_x", x);
                    cropIntent.putExtra("aspect_y", y);
                    cropIntent.setClass(this, CropImageActivity.class);
                    // The crop result comes back to this method under Crop.REQUEST_CROP, the
                    // second branch.
                    startActivityForResult(cropIntent, Crop.REQUEST_CROP);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            else if(requestCode == Crop.REQUEST_CROP){
                Bitmap bitmap=null;
                try {
                    // A decode failure leaves bitmap null, so the background stays as it was.
                    bitmap = decodeSampledBitmap(outputUri, 400, 200);
                }catch(Exception ex){

                }
                if (bitmap != null) {
                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

                    // Shared folder on external storage, created if absent; if the file can't be
                    // opened below, the method returns and nothing changes.
                    File f = Environment.getExternalStoragePublicDirectory("VelveFen Themes");
                    f.mkdirs();
                    File file1;
                    String fileName = "themes_" + System.currentTimeMillis();
                    // A new image gets a timestamped file name. A theme that already has an image
                    // path has that same file overwritten, so its stored path stays valid. The path
                    // is taken only once the picture is written; a failed write leaves the
                    // background as it was.
                    if(backgroundImagePath == null) {
                        file1 = new File(f, fileName + ".png");
                    } else {
                        file1 = new File(backgroundImagePath);
                    }
                    // try-with-resources closes the stream on every path, including the early
                    // returns.
                    try (FileOutputStream outputStream = new FileOutputStream(file1)) {
                        int quality=100;
                        // compress returns false when it fails to write; PNG is lossless, so the
                        // quality value has no effect.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG,quality,outputStream)) {
                            return;
                        }
                        outputStream.flush();
                    } catch (Exception e) {
                        return;
                    }
                    backgroundImagePath  = file1.getAbsolutePath();
                    // Asks the media scanner to index the new file so it shows up in other apps.
                    MediaScannerConnection.scanFile(this, new String[] {file1.getAbsolutePath()}, null, new MediaScanListener(this));
                    // Keeps the store in step with the field, as saveThemeToPrefs does.
                    getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE).edit().putString("BOARD_BG_IMAGE_PATH", backgroundImagePath).apply();
                    keyboardView.setBackground(bd);

                    // A second drawable over the same bitmap, since one Drawable keeps one set of
                    // bounds and one callback view.
                    BitmapDrawable bd2 = new BitmapDrawable(getResources(), bitmap);
                    findViewById(R.id.btn_keyboardBG_chooser).setBackground(bd2);
                }



            }
        }
    }
    /**
     * True when the write permission is held or the API level is below 23. Otherwise asks for
     * write and read access with request code 1 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            Log.v(CustomThemeActivity.class.getName(),"Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }
        //permission is automatically granted on sdk<23 upon installation
        Log.v(CustomThemeActivity.class.getName(),"Permission is granted");

        return true;
    }

    /**
     * Handles the four color buttons and the background chooser: records the id, sets the title
     * and starts the picker at the current color. An edited theme supplies that color from the
     * model's hex strings; a new one from the store.
     */
    public void onClick(View v) {
        int id = v.getId();
        selectedViewId=id;
        SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        // Same defaults as refreshColorButtons, so the picker starts at the color the swatch
        // shows.
        int defaultKeyColor = 0xffffebee;
        int defaultBorderColor = 0xffbdbdbd;
        int defaultTextColor = 0xff263238;

        if (id == R.id.btn_key_color) {
            selectedOptionTitle.setText("Key Color");
            if(isExistingTheme){
                colorPickerView.setColor(Color.parseColor(themeModel.keyColor));
            } else{
                colorPickerView.setColor(sp.getInt("KEY_COLOR_BG", defaultKeyColor), true);
            }
        } else if (id == R.id.btn_key_border_color) {
            selectedOptionTitle.setText("Key Border Color");
            if(!isExistingTheme){
                colorPickerView.setColor(sp.getInt("BORDER_COLOR", defaultBorderColor), true);
            } else{
                colorPickerView.setColor(Color.parseColor(themeModel.borderColor));
            }
        } else if (id == R.id.btn_bottom_key_color) {
            selectedOptionTitle.setText("Bottom Row's Key Color");
            if(!isExistingTheme){
                colorPickerView.setColor(sp.getInt("KEY_COLOR", defaultKeyColor), true);
            } else{
                colorPickerView.setColor(Color.parseColor(themeModel.bottomKeyColor));
            }
        } else if (id == R.id.btn_key_text_color) {
            selectedOptionTitle.setText("Key Text Color");
            if(!isExistingTheme){
                colorPickerView.setColor(sp.getInt("KEY_COLOR_TEXT", defaultTextColor), true);
            } else{
                colorPickerView.setColor(Color.parseColor(themeModel.keyTextColor));
            }
        } else if (id == R.id.btn_keyboardBG_chooser) {
            // Up to API 24 the popup is placed by hand just under the button: location[1] is the
            // button's top in the window, so a button at y 900 with height 120 puts the popup's
            // top at 1020.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                popupWindow.setFocusable( true);
                popupWindow.setOutsideTouchable( true );
                popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);


                int[] location = new int[2];
                v.getLocationInWindow( location );

                popupWindow.showAtLocation( getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight() );
            } else {
                // new PopupWindow(this) is 0x0 until sized, which would leave it invisible here
                popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.showAsDropDown(v);
            }
            // The picker is seeded here but stays hidden; it only shows after the popup's color
            // button, which also sets selectedViewId to btn_keyboardBG.
            if(!isExistingTheme){
                colorPickerView.setColor(sp.getInt("BOARD_BG_COLOR", defaultBorderColor), true);
            } else{
                colorPickerView.setColor(Color.parseColor(themeModel.boardBackgroundColor));
            }
        }
        // The background chooser opens the popup instead, so the picker stays hidden; every other
        // click shows it.
        if (id == R.id.btn_keyboardBG_chooser) {
            colorPickerContainer.setVisibility(View.INVISIBLE);
        } else {
            colorPickerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: views are looked up and listeners set before the theme is applied to
     * keyboardView, and refreshColorButtons runs last so it reads what either branch just wrote to
     * the store.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_activity);
        // Only one interstitial is made per activity instance; its first load starts at once.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(adListener);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

            // Load ads into Interstitial Ads
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            AdRequest request = builder.build();

            interstitialAd.loadAd(request);
        }
        // Starts with no picture; the edited theme's path, if any, is set further down.
        backgroundImagePath=null;
        keyboardView = findViewById(R.id.latinKeyboardBaseView);
        keySoundContainer = findViewById(R.id.keySoundContainer);
        fontSizeContainer = findViewById(R.id.keyFontSizeCOntainer);
        opacityContainer = findViewById(R.id.keyOpacityContainer);
        opacityParentLayout = findViewById(R.id.opacityParentLayout);
        keySoundParent = findViewById(R.id.keySoundParent);
        // Tone images are collected once here, not on each panel open.
        collectToneImages(keySoundParent);

        // Preview keyboard built from the qwerty layout; its key presses come back to this
        // activity, where onPress plays the tone.
        MyKeyboard keyboard = new MyKeyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // Created empty; its content view is the dropdown inflated below.
        popupWindow = new PopupWindow(this);

        // Gives each opacity circle its alpha from its tag.
        collectOpacityViews(opacityParentLayout);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);

        final View dropdownView = getLayoutInflater().inflate(R.layout.popup_pic_from_gallery, null);
        // Board color choice: after the storage check it closes the popup and opens the picker
        // with selectedViewId set to this button, so onColorChanged writes BOARD_BG_COLOR. The
        // default here is black.
        dropdownView.findViewById(R.id.btn_keyboardBG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkStoragePermission()) {
                    selectedViewId = v.getId();
                    popupWindow.dismiss();
                    SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
                    selectedOptionTitle.setText("Select Keyboard background color");
                    colorPickerView.setColor(sp.getInt("BOARD_BG_COLOR", Color.BLACK), true);
                    colorPickerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        dropdownView.findViewById(R.id.btn_keyboardBGPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the check; if permission is still missing, the chooser
                // is opened from onRequestPermissionsResult once it is granted.
                popupWindow.dismiss();
                if (checkStoragePermission()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The picked image comes back to onActivityResult under 5409.
                    startActivityForResult(Intent.createChooser(intent, "Select Background Picture"), 5409);
                }
            }
        });

        popupWindow.setContentView(dropdownView);
        popupWindow.setOutsideTouchable(true);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#B7BE09"));
        setSupportActionBar(toolbar);


        // The title is hidden and a custom view set later in onCreate is shown instead.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The toolbar's navigation runs onBackPressed, which saves the theme.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomThemeActivity.this.onBackPressed();
            }
        });


        colorPickerContainer = findViewById(R.id.colorPickerContainer);
        colorPickerView = findViewById(R.id.colorpickerview__color_picker_view);
        // Every color the picker reports goes to onColorChanged.
        colorPickerView.setOnColorChangedListener(this);

        keyColorButton = findViewById(R.id.btn_key_color);
        borderColorButton = findViewById(R.id.btn_key_border_color);
        bottomKeyColorButton = findViewById(R.id.btn_bottom_key_color);
        keyTextColorButton = findViewById(R.id.btn_key_text_color);
        keyboardBgChooserButton = findViewById(R.id.btn_keyboardBG_chooser);
        keySoundButton = findViewById(R.id.keySoundBtn);
        keyFontSizeButton = findViewById(R.id.fontSizeBtn);
        keyOpacityButton = findViewById(R.id.keyOpacityBtn);
        selectedOptionTitle = findViewById(R.id.selectedOptionTitle);

        keyColorButton.setOnClickListener(this);
        borderColorButton.setOnClickListener(this);
        bottomKeyColorButton.setOnClickListener(this);
        keyTextColorButton.setOnClickListener(this);
        keyboardBgChooserButton.setOnClickListener(this);
        keySoundButton.setOnClickListener(toneClickListener);
        keyFontSizeButton.setOnClickListener(toneClickListener);
        keyOpacityButton.setOnClickListener(toneClickListener);

        LayoutInflater minflater = getLayoutInflater();
        View titleView = minflater.inflate(R.layout.actionbar_view, null);
        MyImageView backButton=titleView.findViewById(R.id.backArraow);
        TextView title=titleView.findViewById(R.id.titleview);
        // The back image in the custom title uses the same onClick as the option buttons.
        backButton.setMyOnClickListener(this);
        getSupportActionBar().setCustomView(titleView);
        ((AppContext) getApplicationContext()).activities.add(CustomThemeActivity.this);


        Intent intent = getIntent();
        // "isExistingTheme" and "themeId" come from the starting intent; themeId defaults to 0.
        isExistingTheme = intent.getBooleanExtra("isExistingTheme", false) ;
        if(isExistingTheme){
            title.setText("Edit Theme");
            int themeId=intent.getIntExtra("themeId",0);
            try {
                // The stored theme is loaded, shown on the preview and copied into the store, so
                // every later loadThemeFromPrefs starts from it. Any exception, such as an
                // unparsable color, is printed and the activity stays open.
                ThemeStore themeStore = new ThemeStore(getApplicationContext());
                ThemeModel themeModel = themeStore.getTheme(themeId);
                this.themeModel = themeModel;
                backgroundImagePath = themeModel.backgroundImagePath;
                ThemeDrawables.applyTheme(this, themeModel, keyboardView,null);
                saveThemeToPrefs(this.themeModel);

            } catch (Exception e1) {
                System.out.println("====Exception isExistingTheme ========   "+e1.getMessage());
                e1.printStackTrace();
            }
        } else{
            title.setText("Create Theme");
            // A new theme starts from whatever the store already holds, so values left by an
            // earlier session carry over.
            this.themeModel = loadThemeFromPrefs();
            try {
                ThemeDrawables.applyTheme(this, themeModel, keyboardView,null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches have written or read the store by now, so the swatches match the preview.
        refreshColorButtons();
    }


    /**
     * Paints each swatch from the store with the same defaults as onClick; the background swatch
     * shows the picture file when a path is set, else the stored board color.
     */
    public void refreshColorButtons(){
        SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        findViewById(R.id.btn_key_color).setBackgroundColor(sp.getInt("KEY_COLOR_BG", 0xffffebee));
        findViewById(R.id.btn_key_border_color).setBackgroundColor(sp.getInt("BORDER_COLOR", 0xffbdbdbd));
        findViewById(R.id.btn_bottom_key_color).setBackgroundColor(sp.getInt("KEY_COLOR", 0xffffebee));
        findViewById(R.id.btn_key_text_color).setBackgroundColor(sp.getInt("KEY_COLOR_TEXT", 0xff263238));
        if (backgroundImagePath != null) {
            Drawable d = Drawable.createFromPath(backgroundImagePath);
            findViewById(R.id.btn_keyboardBG_chooser).setBackground(d);
        } else {
            findViewById(R.id.btn_keyboardBG_chooser).setBackgroundColor(sp.getInt("BOARD_BG_COLOR", 0xffbdbdbd));
        }
    }
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onColorChanged(int color) {
        SharedPreferences sp=getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        Drawable background;
        System.out.println(selectedViewId +" ====  themeModels ======    "+color+" R.id.btn_key_color: "+R.id.btn_key_color+" , R.id.btn_key_border_color: "+R.id.btn_key_border_color);
        if (selectedViewId == R.id.btn_key_color){
            sp.edit().putInt("KEY_COLOR_BG", color).apply();
            background = ThemeDrawables.createKeyBackground(this, loadThemeFromPrefs());
            keyboardView.setKeyBackground(background);
        } else if(selectedViewId == R.id.btn_key_border_color){
            sp.edit().putInt("BORDER_COLOR", color).apply();
            background = ThemeDrawables.createKeyBackground(this, loadThemeFromPrefs());
            keyboardView.setKeyBackground(background);

        } else if(selectedViewId == R.id.btn_bottom_key_color){
            sp.edit().putInt("KEY_COLOR", color).apply();
            Drawable bottomKeyBackground = ThemeDrawables.createBottomKeyBackground(this, loadThemeFromPrefs());
            keyboardView.setBottomKeyBackground(bottomKeyBackground);
        }
        else if(selectedViewId == R.id.btn_key_text_color){
            sp.edit().putInt("KEY_COLOR_TEXT", color).apply();
            keyboardView.setKeyTextColor(color);
        }
        else if(selectedViewId == R.id.btn_keyboardBG){
            // Cleared in both the field and the store, so loadThemeFromPrefs and saveThemeToPrefs
            // use the color instead of the old picture.
            backgroundImagePath = null;

            sp.edit().remove("BOARD_BG_IMAGE_PATH").putInt("BOARD_BG_COLOR", color).apply();
            findViewById(R.id.btn_keyboardBG_chooser).setBackgroundColor(color);
            keyboardView.setBackgroundColor(color);
        }

    }

    /**
     * Hides the view three levels above the given one; the cast needs that ancestor to be a
     * ViewGroup, and the first two ancestors must exist.
     */
    public void hideParentOfParentView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent().getParent().getParent();
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
        if (view.getId() != R.id.doneKeyTones && view.getId() != R.id.doneFontSize) {
            view.getId();
        }
    }

    /**
     * Back, from the key or the toolbar, rebuilds the theme from the store and hands it to
     * AppUtils.saveTheme with the edit flag.
     */
    public void onBackPressed() {
        ThemeModel themeModel=loadThemeFromPrefs();
        AppUtils.saveTheme(this, themeModel, isExistingTheme);

    }


    /**
     * Closes the picker and repaints the swatches from the store, which onColorChanged has kept up
     * to date.
     */
    public void selectColor(View view) {
        colorPickerContainer.setVisibility(View.INVISIBLE) ;
        refreshColorButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated straight into the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_custom_theme);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // An exception while saving is swallowed; true is returned either way, so the item counts
        // as handled.
        if (itemId == R.id.saveTheme) {
            try {
                AppUtils.saveTheme(this, loadThemeFromPrefs(), isExistingTheme);
            } catch (Exception e) {
                return true;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a power-of-two
     * inSampleSize taken from the side closer to the requested size. A 1600 by 800 crop for 400 by
     * 200 gives |800-200| = 600 < |1600-400| = 1200, so the width ratio 4 is used and inSampleSize
     * is 4, yielding 400 by 200. The stream is opened twice because the first pass consumes it; an
     * IOException from opening it goes to the caller.
     */
    public Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws IOException {
        Bitmap bm=null;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(inputStream, null, options);
        Boolean scaleByHeight = Math.abs(options.outHeight - reqHeight) >= Math.abs(options.outWidth - reqWidth);
        // Images with fewer than 40000 pixels (height times width times 2 below 80000) keep
        // inSampleSize at its default and are decoded at full size, e.g. 200 by 100.
        if (options.outHeight * options.outWidth * 2 >= 80000) {
            int HeightRatio = options.outHeight/reqHeight;
            int WidthRatio = options.outWidth/reqWidth;

            // sample by the power of two at or below the ratio of the side closer to the requested size
            options.inSampleSize = (int)Math.pow(2d, Math.floor(
                    Math.log(scaleByHeight ? HeightRatio : WidthRatio) / Math.log(2d)));
        }
        inputStream.close();
        options.inJustDecodeBounds = false;
        inputStream = getContentResolver().openInputStream(uri);
        bm = BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        return bm;
    }
    @Override
    public void onText(CharSequence text) {

    }

    /**
     * For request 1, the first read or write permission found granted opens the picture chooser
     * with request 5409; the return keeps a second grant in the same answer from opening it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if(requestCode == 1) {
            for(int i=0; i<permissions.length; i++){
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                        grantResult == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Background Picture"), 5409);
                    return;
                }
            }
        }
    }

    public void onCancel() {

    }

    @Override
    public void onSwipeLeft() {

    }

    /**
     * Plays the click for each preview key press. The previous player is released first so only
     * one holds resources. A stored tone of 16 or less is mapped to a sound by
     * SoundResources.toneResource; a larger value plays the system keypress effect at the music
     * stream's share of its maximum, e.g. 6 of 15 gives 0.4. When no tone is stored, the default
     * resource id itself is the number compared with 16. Any exception, such as MediaPlayer.create
     * returning null, is printed.
     */
    @Override
    public void onPress(int primaryCode) {
        try {

            if (mediaPlayer != null) mediaPlayer.release();
            SharedPreferences prefs = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
            int mediaPlayerPosition = prefs.getInt("VALUE_NAME_TONE", R.raw.click2_sebastian);
            if (mediaPlayerPosition <= 16) {
                mediaPlayer = MediaPlayer.create(getBaseContext(), SoundResources.toneResource(mediaPlayerPosition));
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            } else {
                float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, currentVolume);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onFlick() {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes, int x, int y) {

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
        // Records 101 as the app's activity state on every pause.
        AppContext.activityState = 101;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last tone player when the activity goes away.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    /**
     * Walks the panel's view tree and collects every TextView that is not a Button, recursing into
     * nested groups; a null container does nothing.
     */
    public void collectFontViews(ViewGroup container){

        if(container == null) return;

        final int count = container.getChildCount();
        for(int tempCount = 0; tempCount < count; tempCount++){

            final View child = container.getChildAt(tempCount);

            // Button extends TextView, so it has to be checked first or buttons would be collected
            // as size choices.
            if (child instanceof Button) {
                // Do nothing
            } else if (child instanceof TextView) {

                final TextView textView = (TextView) child;
                if(!fontSizeViews.contains(textView)) {
                    fontSizeViews.add(textView);
                }

                int h = textView.getHeight();
                ViewGroup.LayoutParams params = textView.getLayoutParams();

                // Makes each size view square, e.g. 48 px tall gives 48 px wide, so its round
                // background stays a circle.
                params.width =h;
                textView.setLayoutParams(params);

            } else if (child instanceof ViewGroup) {

                collectFontViews((ViewGroup) child);
            }
        }
    }
    /**
     * Collects each ImageView in the tree and gives it its own circle whose alpha is the number in
     * its tag, as setAlpha takes 0 to 255, so a tag of "128" draws a half-clear circle. A tag that
     * is missing or not a whole number throws.
     */
    public void collectOpacityViews(ViewGroup container){

        if(container == null) return;

        final int count = container.getChildCount();
        for(int tempCount = 0; tempCount < count; tempCount++){

            final View child = container.getChildAt(tempCount);

            if (child instanceof ImageView) {

                final ImageView imgView = (ImageView) child;
                if(!opacityViews.contains(imgView)) {
                    opacityViews.add(imgView);
                }
                Drawable circleShape;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleShape = getDrawable(R.drawable.circle_24dp);
                } else {
                    circleShape = getResources().getDrawable(R.drawable.circle_24dp);

                }
                int index= Integer.parseInt(imgView.getTag().toString());
                // mutate gives this view its own drawable state, so the alpha set here does not
                // spread to the other circles loaded from the same resource.
                circleShape.mutate().setAlpha(index);

                imgView.setImageDrawable(circleShape);

            } else if (child instanceof ViewGroup) {

                collectOpacityViews((ViewGroup) child);
            }
        }
    }
    /**
     * Collects every ImageView under the tone panel, recursing into nested groups; a null
     * container does nothing.
     */
    public void collectToneImages(ViewGroup container){

        if(container == null) return;

        final int count = container.getChildCount();
        for(int tempCount = 0; tempCount < count; tempCount++){

            final View child = container.getChildAt(tempCount);

            if (child instanceof ImageView) {

                final ImageView imgView = (ImageView) child;
                if(!toneImageViews.contains(imgView)) {
                    toneImageViews.add(imgView);
                }

            } else if (child instanceof ViewGroup) {

                collectToneImages((ViewGroup) child);
            }
        }
    }

    /**
     * Marks the clicked size: the view whose id equals the clicked view's id gets the selected
     * circle and all others the plain one, so size views need distinct ids.
     */
    public void changeSelectedFontBackground(View view) {

        Drawable circleShape;
        for (int tempCount = 0; tempCount < fontSizeViews.size(); tempCount++) {
            final View child = fontSizeViews.get(tempCount);
            if (child instanceof TextView) {
                final TextView textView = (TextView) child;

                if (view.getId() == textView.getId()) {
                    System.out.println("=======   textView.font   ========== " + (view.getId() == textView.getId()) + "  : " + textView.getTextSize());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleShape = getResources().getDrawable(R.drawable.circle_font_selected, null);
                    } else {
                        circleShape = ContextCompat.getDrawable(this, R.drawable.circle_font_selected);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleShape = getResources().getDrawable(R.drawable.circle_font, null);
                    } else {
                        circleShape = ContextCompat.getDrawable(this, R.drawable.circle_font);
                    }
                }
                textView.setBackground(circleShape.mutate().mutate());
            }
        }

    }
    /**
     * The size is the clicked view's own text size in pixels, truncated to int, stored and applied
     * to the preview. The pick also counts towards the ad.
     */
    public void selectKeyTextSize(View view) {
       clickCount++;
        float fontSize = ((TextView)view).getTextSize();
        SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        sp.edit().putInt("VALUE_FONT_SIZE", (int) fontSize).apply();
        keyboardView.setKeyTextSize((int) fontSize);
        changeSelectedFontBackground(view);
        // if ad is loaed then send user to ad
        if (clickCount >= 5) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
        if(!interstitialAd.isLoaded()){
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");

            AdRequest request = builder.build();
            interstitialAd.loadAd(request);

        }

    }
    /**
     * The tone number comes from the view's tag, falling back to 1 if it can't be parsed; the
     * choice is marked, stored and played once as a preview, then counted towards the ad.
     */
    public void selectKeyTone(View view) {
        clickCount++;
        SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        int keyToneId=1;
        try{
            keyToneId = Integer.parseInt(view.getTag().toString());
        }catch(Exception ex){
            ex.printStackTrace();
        }
        changeSelectedToneBitmapBackground(view);
        // Releases the previous preview before making a new player.
        if (mediaPlayer != null) mediaPlayer.release();
        sp.edit().putInt("VALUE_NAME_TONE", keyToneId).apply();
        System.out.println("=====  view.getTag().toString() ========    "+view.getTag().toString());
        try {
            mediaPlayer = MediaPlayer.create(getBaseContext(), SoundResources.toneResource(keyToneId));
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // if ad is loaed then send user to ad
        if (clickCount >= 5) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
        if(!interstitialAd.isLoaded()){
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            AdRequest request = builder.build();

            interstitialAd.loadAd(request);

        }



    }
    /**
     * Marks the clicked tone image with the selected circle background and gives every other one a
     * transparent background.
     */
    public void changeSelectedToneBitmapBackground(View view){
        System.out.println("=======   fontPreviewList size   ==========   : "+toneImageViews.size());
        Drawable rectShapeDrawable;
        for(int tempCount=0; tempCount<toneImageViews.size(); tempCount++){
            final View child = toneImageViews.get(tempCount);
            if (child instanceof ImageView) {
                final ImageView imgView = (ImageView)child;


                if(view.getId() == imgView.getId()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rectShapeDrawable = getResources().getDrawable(R.drawable.circle_font_selected, null);
                    } else {
                        rectShapeDrawable = ContextCompat.getDrawable(this, R.drawable.circle_font_selected);
                    }
                }
                else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rectShapeDrawable = getResources().getDrawable(android.R.color.transparent, null);
                    } else {
                        rectShapeDrawable = ContextCompat.getDrawable(this, android.R.color.transparent);
                    }
                }
                imgView.setBackground(rectShapeDrawable.mutate().mutate());
            }
        }
    }

    /**
     * The tag value is both the stored opacity and the alpha its circle was drawn with in
     * collectOpacityViews, so what the user sees matches what is saved. Key and bottom key
     * backgrounds are then rebuilt from the store and the pick counts towards the ad.
     */
    public void selectOpacity(View view) {
        SharedPreferences sp = getSharedPreferences("THEME_PREFRENCE", MODE_PRIVATE);
        int opacity=Integer.parseInt(view.getTag().toString());

        sp.edit().putInt("VALUE_OPACITY", opacity).apply();
        changeSelectedOpacityBitmapBackground(view);
        // Both builders get a model re-read from the store after the new opacity was written.
        Drawable keyBackground = ThemeDrawables.createKeyBackground(this, loadThemeFromPrefs());
        Drawable bottomKeyBackground = ThemeDrawables.createBottomKeyBackground(this, loadThemeFromPrefs());

        keyboardView.setKeyBackground(keyBackground);
        keyboardView.setBottomKeyBackground(bottomKeyBackground);
        clickCount++;
        // if ad is loaed then send user to ad
        if (clickCount >= 5) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
        if(!interstitialAd.isLoaded()){
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");

            AdRequest request = builder.build();

            interstitialAd.loadAd(request);

        }
    }
    /**
     * Sets the clicked opacity view's background to the selected ring and all others to the plain
     * one; the alpha circle set as each view's image is drawn on top of either.
     */
    public void changeSelectedOpacityBitmapBackground(View view){
        Drawable rectShapeDrawable;
        for(int tempCount=0; tempCount<opacityViews.size(); tempCount++){
            final View child = opacityViews.get(tempCount);
            if (child instanceof ImageView) {
                final ImageView imgView = (ImageView)child;


                if(view.getId() == imgView.getId()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rectShapeDrawable = getResources().getDrawable(R.drawable.circle_opacity_24dp_selected, null);
                    } else {
                        rectShapeDrawable = ContextCompat.getDrawable(this, R.drawable.circle_opacity_24dp_selected);
                    }
                    imgView.setBackground(rectShapeDrawable.mutate().mutate());
                    System.out.println("=======   img.opacity   ========== " + (view.getId() == imgView.getId()) + "  : " + view.getTag().toString());
                }
                else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rectShapeDrawable = getResources().getDrawable(R.drawable.opacity, null);
                    } else {
                        rectShapeDrawable = ContextCompat.getDrawable(this, R.drawable.opacity);
                    }
                    imgView.setBackground(rectShapeDrawable.mutate().mutate());
                }

            }
        }
    }
}
