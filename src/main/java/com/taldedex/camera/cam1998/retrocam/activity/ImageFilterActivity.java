/*
 * Lets the user edit a picture from the intent's path with dust, light-leak and colour-lookup
 * layers, an optional date stamp and a 3D lookup switch, previewed on a GPU filter chain over a
 * bitmap decoded to screen size. onCreate loads any stored settings and the EXIF date, then builds
 * the date spinner and the three horizontal lists. A background thread then decodes the picture
 * and builds the chain, while a second thread waits for it before reapplying stored choices. Each
 * select method swaps a single stage at its fixed chain position. Saving decodes the file again on
 * a background handler, repeats the same choices on the CPU, writes the files and stores a Picture
 * with its FilterSettings.
 */
package com.taldedex.camera.cam1998.retrocam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.github.angads25.toggle.LabeledSwitch;
import com.obrenia.facebook.config.MainConfig;
import com.taldedex.camera.cam1998.retrocam.R;
import com.taldedex.camera.cam1998.retrocam.adapter.DustAdapter;
import com.taldedex.camera.cam1998.retrocam.adapter.FilterAdapter;
import com.taldedex.camera.cam1998.retrocam.adapter.LightLeakAdapter;
import com.taldedex.camera.cam1998.retrocam.effects.AlphaBlendFilter;
import com.taldedex.camera.cam1998.retrocam.effects.DustOverlay;
import com.taldedex.camera.cam1998.retrocam.effects.FilmEffect;
import com.taldedex.camera.cam1998.retrocam.effects.FrameOverlayFilter;
import com.taldedex.camera.cam1998.retrocam.effects.LightLeak;
import com.taldedex.camera.cam1998.retrocam.effects.LookupFilter;
import com.taldedex.camera.cam1998.retrocam.model.FilterSettings;
import com.taldedex.camera.cam1998.retrocam.model.Picture;
import com.taldedex.camera.cam1998.retrocam.util.AppSettings;
import com.taldedex.camera.cam1998.retrocam.util.BitmapLoader;
import com.taldedex.camera.cam1998.retrocam.util.FileUtil;
import com.taldedex.camera.cam1998.retrocam.util.ImageProcessor;
import com.taldedex.camera.cam1998.retrocam.util.RealmManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ImageFilterActivity extends BaseActivity {

    /**
     * Lists built from each values() array that back the three adapters; a list position equals an
     * index into values(), which selectEffect and savePicture rely on when they index values()
     * directly.
     */
    private ArrayList<FilmEffect> effectTypes;
    private ArrayList<LightLeak> lightLeakTypes;
    private ArrayList<DustOverlay> dustTypes;

    /**
     * Lookup effect the loader thread builds its first LookupFilter from; setupFilterLists sets it
     * to EFFECT_TYPE_0 and only selectEffect changes it afterwards.
     */
    private FilmEffect effectType;
    /**
     * Position of the current lookup effect; it starts at 0 and is the value savePhoto captures
     * for the saved colour filter.
     */
    private int filterIndex;
    private int lightLeakIndex;
    private int dustIndex;
    private String imagePath;
    /**
     * Screen-sized bitmap fed to the pipeline; its width and height are copied into bitmapWidth
     * and bitmapHeight for the dust aspect ratio and the date stamp size.
     */
    private Bitmap sourceBitmap;
    private LookupFilter effectFilter;
    /**
     * Stays null until the loader thread finishes the chain; select methods return early while it
     * is null, and refreshDateFilter then only builds the filter.
     */
    private RenderPipeline renderer;

    @BindView(R.id.render_view)
    TextureFitView mRenderView;
    @BindView(R.id.layout_loading)
    View mLoadingView;
    @BindView(R.id.layout_seekbar)
    View mSeekbarLayout;

    @BindView(R.id.list_filter)
    RecyclerView mFilterList;
    @BindView(R.id.list_light_leak)
    RecyclerView mLightLeakList;
    @BindView(R.id.list_dust)
    RecyclerView mDustList;

    @BindView(R.id.button_menu_dust)
    Button mMenuDustButton;
    @BindView(R.id.button_menu_light_leak)
    Button mMenuLightLeakButton;
    @BindView(R.id.button_menu_filter)
    Button mMenuFilterButton;

    @BindView(R.id.spinner_choose_date)
    Spinner mChooseDateSpinner;
    @BindView(R.id.checkbox_3d)
    LabeledSwitch checkBox3D;

    @BindView(R.id.seekbar)
    SeekBar mSeekbar;

    /**
     * 0 is dust, 1 light leak, 2 lookup effect; the same order is used by the switchMenu arrays
     * and the applyIntensity branches.
     */
    private int menuIndex = 0;

    /**
     * Decode target for the preview; the height is derived as 4:3 of the width, so a 1080 pixel
     * wide display gives 1080 × 4 / 3 = 1440.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Volatile because the waiting thread started in setupFilterLists reads it while the UI thread
     * writes it.
     */
    private volatile boolean loading = true;
    private boolean useDate;
    /**
     * Captured once when the activity is created, so the "Current Date" option stamps that instant
     * rather than the time of selection.
     */
    private Date currentDate = new Date();
    private Date selectedDate = new Date();
    private FilterRender lightLeakFilter;
    private FilterRender dateFilter;
    private FilterRender dustFilter;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Intensities are kept in 0..1, matching seek bar progress / 100; they are stored even when
     * the matching layer is a placeholder, so savePicture still sees them.
     */
    private float lightLeakIntensity = 0.5f;
    private float dustIntensity = 0.5f;
    private float effectIntensity = 1.0f;
    private boolean is3D;
    /**
     * Positions in the chain built in onCreate: 0 is dust, 1 light leak, 2 date, 3 lookup effect.
     * Changing the build order means changing these values.
     */
    private int lightLeakLayerIndex = 1;
    private int dustLayerIndex = 0;
    private int dateLayerIndex = 2;
    private int effectLayerIndex = 3;
    /**
     * -1 marks a new picture; any other value is the stored record whose settings are loaded and
     * whose id savePicture reuses.
     */
    private Long pictureId;

    /**
     * Date from the file's EXIF data, falling back to the stored settings; null when neither gives
     * one, which removes the third spinner option.
     */
    private Date pictureDate;
    private FilterSettings pictureInfo;

    /**
     * Closed spinner rows use the app's white item layout; the dropdown uses the platform's
     * standard layout.
     */
    private SpinnerAdapter createSpinnerAdapter(Context context, String[] texts) {
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(context, R.layout.simple_white_spinner_item, texts);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    private FilterAdapter filterAdapter;
    private LightLeakAdapter lightLeakAdapter;
    private DustAdapter dustAdapter;


    private void initExtras() {

    }

    /**
     * Must run after loadPicture, because the fallback reads pictureInfo. EXIF DateTime uses
     * colons in the date part, hence the pattern; Locale.US keeps digit parsing independent of the
     * device locale.
     */
    private void loadExifDate() {
        File file = new File(imagePath);

        // A missing file or a failed read or parse leaves pictureDate null, so the stored settings
        // date is used instead.
        if(file.exists()){
            try {
                ExifInterface e = new ExifInterface(imagePath);
                String s = e.getAttribute(ExifInterface.TAG_DATETIME);
                if (!TextUtils.isEmpty(s)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                    pictureDate = dateFormat.parse(s);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (pictureDate == null && pictureInfo != null) {
            pictureDate = pictureInfo.getDate();
        }
    }

    private SpinnerAdapter dateAdapter;

    /**
     * Spinner positions map as 0 no date, 1 current date, 2 picture date; the third item exists
     * only when pictureDate is non-null, so position 2 never selects a null date.
     */
    private void setupDateSpinner() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String[] texts = new String[]{"No Date", "Current Date (" + dateFormat.format(currentDate) + ")"};

        if (pictureDate != null) {
            texts = new String[]{"No Date",
                    "Current Date (" + dateFormat.format(currentDate) + ")",
                    "Picture Date (" + dateFormat.format(pictureDate) + ")"};
        }

        dateAdapter = createSpinnerAdapter(this, texts);
        mChooseDateSpinner.setAdapter(dateAdapter);

        mChooseDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including position 0, rebuilds the date stage through
                // refreshDateFilter.
                if (position == 0) {
                    useDate = false;
                } else {
                    useDate = true;
                    if (position == 1) {
                        selectedDate = currentDate;
                    } else if (position == 2) {
                        selectedDate = pictureDate;
                    }
                }

                refreshDateFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts on "No Date"; restoreState may move it to position 2 later.
        mChooseDateSpinner.setSelection(0);
    }

    /**
     * Leaves pictureInfo null for a new picture; loadExifDate and setupFilterLists both read it,
     * so this must run first.
     */
    private void loadPicture() {
        if (pictureId != -1) {
            pictureInfo = realmManager.findFilterSettings(pictureId);
        }
    }

    /**
     * Fills the three lists, marks the stored choice (or item 0) as selected, and wires each tap
     * listener. The chain is first built with default stages; stored settings are applied only
     * after the renderer exists.
     */
    private void setupFilterLists() {
        effectType = FilmEffect.EFFECT_TYPE_0;
        lightLeakIndex = 0;
        dustIndex = 0;

        // Selected and favourite flags are reset on the values() items so that only the stored
        // choice shows as selected.
        effectTypes = new ArrayList<>(Arrays.asList(FilmEffect.values()));
        for (FilmEffect filmEffect : effectTypes) {
            filmEffect.setSelected(false);
            filmEffect.setFavorite(false);
        }

        int filterIdx = 0;
        if (pictureInfo != null) {
            // Settings store item ids, not positions, so findIndexById turns the stored id back
            // into a list position.
            filterIdx = FilmEffect.findIndexById(pictureInfo.getFilterId());
        }

        effectTypes.get(filterIdx).setSelected(true);
        filterAdapter = new FilterAdapter(this, effectTypes);
        filterAdapter.hideSlider = false;

        LinearLayoutManager hlm = new LinearLayoutManager(this);
        hlm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterList.setLayoutManager(hlm);

        filterAdapter.setHasStableIds(true);
        mFilterList.setHasFixedSize(true);
        mFilterList.setAdapter(filterAdapter);
        mFilterList.scrollToPosition(filterIdx);

        filterAdapter.setListener(new FilterAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Tapping the current item toggles the seek bar for that layer, and item 0 never
                // shows it. For example, tapping position 3 while filterIndex is 3 and the bar is
                // hidden shows it at effectIntensity × 100, so 0.75 gives 75. Tapping any other
                // item hides the bar and swaps the stage.
                if (filterIndex == position) {
                    if (position == 0 || mSeekbarLayout.getVisibility() != View.GONE) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (effectIntensity * 100));
                    }

                } else {
                    mSeekbarLayout.setVisibility(View.GONE);
                    selectEffect(position);
                }
            }
        });

        lightLeakTypes = new ArrayList<>(Arrays.asList(LightLeak.values()));
        for (LightLeak filmEffect : lightLeakTypes) {
            filmEffect.setSelected(false);
            filmEffect.setFavorite(false);
        }

        int lightLeakIdx = 0;
        if (pictureInfo != null) {
            lightLeakIdx = LightLeak.findIndexById(pictureInfo.getLightLeakId());
        }

        lightLeakTypes.get(lightLeakIdx).setSelected(true);
        lightLeakAdapter = new LightLeakAdapter(this, lightLeakTypes);
        lightLeakAdapter.hideSlider = false;

        LinearLayoutManager hlm2 = new LinearLayoutManager(this);
        hlm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLightLeakList.setLayoutManager(hlm2);

        lightLeakAdapter.setHasStableIds(true);
        mLightLeakList.setHasFixedSize(true);
        mLightLeakList.setAdapter(lightLeakAdapter);
        mLightLeakList.scrollToPosition(lightLeakIdx);

        lightLeakAdapter.setListener(new LightLeakAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Same toggle rule as the filter list, using lightLeakIntensity for the bar
                // position.
                if (position == lightLeakIndex) {
                    if (position == 0 || mSeekbarLayout.getVisibility() != View.GONE) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (lightLeakIntensity * 100));
                    }
                } else {
                    selectLightLeak(position);
                }
            }
        });


        dustTypes = new ArrayList<>(Arrays.asList(DustOverlay.values()));
        for (DustOverlay dustOverlay : dustTypes) {
            dustOverlay.setSelected(false);
            dustOverlay.setFavorite(false);
        }

        int dustIdx = 0;
        if (pictureInfo != null) {
            dustIdx = DustOverlay.findIndexById(pictureInfo.getDustId());
        }
        dustTypes.get(dustIdx).setSelected(true);
        dustAdapter = new DustAdapter(this, dustTypes);
        dustAdapter.hideSlider = false;

        LinearLayoutManager hlm3 = new LinearLayoutManager(this);
        hlm3.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDustList.setLayoutManager(hlm3);

        dustAdapter.setHasStableIds(true);
        mDustList.setHasFixedSize(true);
        mDustList.setAdapter(dustAdapter);
        mDustList.scrollToPosition(dustIdx);

        dustAdapter.setListener(new DustAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Same toggle rule again, using dustIntensity for the bar position.
                if (position == dustIndex) {
                    if (position == 0 || mSeekbarLayout.getVisibility() != View.GONE) {
                        mSeekbarLayout.setVisibility(View.GONE);
                    } else {
                        mSeekbarLayout.setVisibility(View.VISIBLE);
                        mSeekbar.setProgress((int) (dustIntensity * 100));
                    }
                } else {
                    selectDust(position);
                }
            }
        });

        // Final copies so the anonymous Runnable below can read the positions found above.
        final int finalDustIdx = dustIdx;
        final int finalLightLeakIdx = lightLeakIdx;
        final int finalFilterIdx = filterIdx;
        // Waits until the render thread clears loading and the renderer exists, then reapplies
        // stored settings on the UI thread. The pipeline is always built first with index 0 for
        // every list. Before the renderer exists, the select methods return without doing anything.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait until the render pipeline has been built
                while (loading || renderer == null) ;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only stored settings are reapplied; a new picture keeps the defaults the
                        // chain was built with.
                        if (pictureInfo != null) {
                            restoreState(finalDustIdx, finalLightLeakIdx, finalFilterIdx);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Each select call creates a fresh overlay without applying the stored amount, so the
     * intensity setters must run after them to reach the new filters. Positions of 0 are skipped
     * because the chain already holds the defaults for them.
     */
    private void restoreState(int dustIdx, int lightLeakIdx, int filterIdx) {
        if (dustIdx != 0) {
            selectDust(dustIdx);
        }
        if (lightLeakIdx != 0) {
            selectLightLeak(lightLeakIdx);
        }

        if (filterIdx != 0) {
            selectEffect(filterIdx);
        }

        setLightLeakIntensity(pictureInfo.getLightLeakStrength());
        setEffectIntensity(pictureInfo.getFilterStrength());
        setDustIntensity(pictureInfo.getDustStrength());
        useDate = pictureInfo.getShowDate();
        // The stored enabled flag holds the 3D lookup choice, so both the field and the switch are
        // set from it.
        is3D = pictureInfo.isEnabled();
        checkBox3D.setOn(is3D);

        // Position 2 is chosen only when the spinner actually has the picture-date item, which
        // needs three entries.
        if (useDate && pictureDate!=null) {
            selectedDate = pictureDate;
            if(dateAdapter!=null && dateAdapter.getCount()==3) {
                mChooseDateSpinner.setSelection(2);
            }
        }
        // Rebuilds the date stage from useDate and selectedDate as restored above.
        refreshDateFilter();


        updateEffect();
    }

    /**
     * Sends a seek bar value to the layer whose menu is open; progress 40 with menuIndex 1 sets
     * the light-leak amount to 0.4.
     */
    private void applyIntensity(float intensity) {
        if (menuIndex == 1) {
            setLightLeakIntensity(intensity);
        } else if (menuIndex == 2) {
            setEffectIntensity(intensity);
        } else if (menuIndex == 0) {
            setDustIntensity(intensity);
        }
        mRenderView.requestRender();
    }

    /**
     * With dust item 0 the stage is a plain FilterRender, so only the field changes; savePicture
     * still uses the value.
     */
    private void setDustIntensity(float intensity) {
        dustIntensity = intensity;
        if (dustFilter instanceof FrameOverlayFilter) {
            ((FrameOverlayFilter) dustFilter).setAmount(intensity);
        }
    }

    /**
     * Needs effectFilter to exist, which is true once the loader has built the chain.
     */
    private void setEffectIntensity(float intensity) {
        effectIntensity = intensity;
        effectFilter.setIntensity(intensity);
    }

    /**
     * Removing and then inserting at lightLeakLayerIndex keeps the chain order. Item 0 uses a
     * plain FilterRender as a placeholder so that the chain always keeps four stages and the fixed
     * layer indexes stay valid.
     */
    private void selectLightLeak(int position) {
        if (renderer == null) {
            return;
        }
        renderer.removeFilterRender(lightLeakFilter);

        lightLeakIndex = position;
        lightLeakFilter = (lightLeakIndex != 0) ? new FrameOverlayFilter(this, lightLeakTypes.get(lightLeakIndex).getResId()) : new FilterRender();
        renderer.addFilterRender(lightLeakLayerIndex, lightLeakFilter);

        mRenderView.requestRender();
    }

    private void setLightLeakIntensity(float intensity) {
        lightLeakIntensity = intensity;
        if (lightLeakFilter instanceof FrameOverlayFilter) {
            ((FrameOverlayFilter) lightLeakFilter).setAmount(intensity);
        }
    }

    /**
     * Same swap pattern as selectLightLeak, at dustLayerIndex 0.
     */
    private void selectDust(int position) {
        if (renderer == null) {
            return;
        }

        renderer.removeFilterRender(dustFilter);

        dustIndex = position;
        dustFilter = (dustIndex != 0) ? new FrameOverlayFilter(this, dustTypes.get(dustIndex).getDrawableRes()) : new FilterRender();

        // The overlay gets the picture's aspect ratio; a 3000 × 4000 picture gives 3000 / 4000 =
        // 0.75.
        if (dustIndex != 0) {
            ((FrameOverlayFilter) dustFilter).setRatio(bitmapWidth * 1f / bitmapHeight);
            ((FrameOverlayFilter) dustFilter).setRatio2(1f);
        }

        renderer.addFilterRender(dustLayerIndex, dustFilter);

        mRenderView.requestRender();
    }

    /**
     * The position is used directly as an index into FilmEffect.values(). Position 0 still gets a
     * LookupFilter, built from EFFECT_TYPE_0's lookup resource, and the new filter takes the
     * current 3D flag.
     */
    private void selectEffect(int position) {
        if (renderer == null) {
            return;
        }
        filterIndex = position;
        renderer.removeFilterRender(effectFilter);
        effectType = FilmEffect.values()[position];
        effectFilter = new LookupFilter(this, effectType.getLookupResource());
        effectFilter.setIs3DEffect(is3D);
        renderer.addFilterRender(effectLayerIndex, effectFilter);

        mRenderView.requestRender();
    }

    /**
     * Hides the seek bar so it is never shown for a layer other than the one applyIntensity will
     * change; index must be 0..2 to match the arrays.
     */
    private void switchMenu(int index) {
        mSeekbarLayout.setVisibility(View.GONE);

        menuIndex = index;
        View[] menuViews = new View[]{mDustList, mLightLeakList, mFilterList};
        Button[] menuButtons = new Button[]{mMenuDustButton, mMenuLightLeakButton, mMenuFilterButton};

        for (int i = 0; i < 3; i++) {
            menuButtons[i].setBackgroundResource(R.drawable.selector_button_border);
            menuViews[i].setVisibility(View.GONE);
        }

        menuViews[index].setVisibility(View.VISIBLE);
        menuButtons[index].setBackgroundResource(R.drawable.button_border_selected);
    }

    @OnClick(R.id.close)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.button_menu_dust)
    void clickMenuDust() {
        switchMenu(0);
    }

    @OnClick(R.id.button_menu_light_leak)
    void clickMenuLightLeak() {
        switchMenu(1);
    }

    @OnClick(R.id.button_menu_filter)
    void clickMenuFilter() {
        switchMenu(2);
    }

    /**
     * Applies the 3D flag to the live lookup filter and redraws.
     */
    private void updateEffect() {
        // Until the loader has made the lookup filter, it takes is3D when it makes it.
        if (effectFilter != null) {
            effectFilter.setIs3DEffect(is3D);
        }
        mRenderView.requestRender();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_image);
        MainConfig.showAdsInterstitial(this);
        ButterKnife.bind(this);

        // The picture id defaults to -1 when the extra is absent, which marks a new picture.
        imagePath = getIntent().getStringExtra("image_path");
        pictureId = getIntent().getLongExtra("picture_id", -1L);

        // Without a path there is nothing to load, so the activity closes before any setup.
        if (imagePath == null) {
            finish();
            return;
        }
        realmManager = AppSettings.getRealmHelper();
        if(!realmManager.isOpen()){
            realmManager.reopen();
        }

        loadPicture();
        loadExifDate();
        setupDateSpinner();


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        // The preview is decoded for a 4:3 area at full screen width.
        screenHeight = screenWidth * 4 / 3;

        setupFilterLists();
        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.FIT_CENTER);

        initExtras();

        // Decoding and building the pipeline run off the UI thread. The stages are added in the
        // same order as the layer index fields: dust 0, light leak 1, date 2, effect 3.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap decodedBitmap = ImageProcessor.decodeSampledBitmap(imagePath, screenWidth, screenHeight);
                sourceBitmap = BitmapLoader.prepareBitmap(ImageFilterActivity.this, imagePath, decodedBitmap);
                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();

                // foregrounds
                lightLeakFilter = (lightLeakIndex != 0) ? new FrameOverlayFilter(ImageFilterActivity.this, lightLeakTypes.get(lightLeakIndex).getResId()) : new FilterRender();
                dustFilter = (dustIndex != 0) ? new FrameOverlayFilter(ImageFilterActivity.this, dustTypes.get(dustIndex).getDrawableRes()) : new FilterRender();
                if (dustIndex != 0) {
                    ((FrameOverlayFilter) dustFilter).setRatio(bitmapWidth * 1f / bitmapHeight);
                    ((FrameOverlayFilter) dustFilter).setRatio2(1f);
                }

                // Uses whatever the date spinner has set by the time this thread runs.
                if (useDate) {
                    Bitmap blendBitmap = ImageProcessor.renderDateStamp(ImageFilterActivity.this, bitmapWidth, bitmapHeight, selectedDate);
                    dateFilter = new AlphaBlendFilter(ImageFilterActivity.this, 0);
                    ((AlphaBlendFilter) dateFilter).setImages(ImageFilterActivity.this, new Bitmap[]{blendBitmap});
                } else {
                    dateFilter = new FilterRender();
                }

                effectFilter = new LookupFilter(ImageFilterActivity.this, effectType.getLookupResource());
                effectFilter.setIs3DEffect(is3D);

                renderer = cn.ezandroid.ezfilter.EZFilter
                        .input(sourceBitmap)
                        .addFilter(dustFilter)
                        .addFilter(lightLeakFilter)
                        .addFilter(dateFilter)
                        .addFilter(effectFilter)
                        .into(mRenderView);

                // Clearing loading releases the waiting thread in setupFilterLists, and the
                // renderer is already assigned by then.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // show content when loading is done
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                                loading = false;
                            }
                        }, 300);

                    }
                });

            }
        }).start();

        checkAdContainer();

        // Progress 0..100 is scaled to 0..1 before going to the open layer.
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyIntensity(progress * 1.0f / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Stores the switch state, which selectEffect and savePicture also read, and updates the
        // live lookup filter.
        checkBox3D.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                is3D = isOn;
                updateEffect();
            }
        });

        countAction();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing loading here also ends the wait started in setupFilterLists once the renderer
        // exists.
        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!realmManager.isOpen()){
            realmManager.reopen();
        }
    }

    /**
     * Also called before the renderer exists; it then only replaces the dateFilter field. The
     * stamp bitmap is drawn at bitmapWidth by bitmapHeight for selectedDate and blended in at
     * dateLayerIndex.
     */
    void refreshDateFilter() {

        if (dateFilter != null && renderer != null) {
            renderer.removeFilterRender(dateFilter);
        }

        if (useDate) {
            Bitmap blendBitmap = ImageProcessor.renderDateStamp(ImageFilterActivity.this, bitmapWidth, bitmapHeight, selectedDate);
            dateFilter = new AlphaBlendFilter(ImageFilterActivity.this, 0);
            ((AlphaBlendFilter) dateFilter).setImages(this, new Bitmap[]{blendBitmap});
        } else {
            dateFilter = new FilterRender();
        }
        if (renderer != null) {
            renderer.addFilterRender(dateLayerIndex, dateFilter);
        }

        mRenderView.requestRender();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing ImageActivity to the front and removes
     * activities above it; this editor then finishes.
     */
    void openImageActivity() {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.button_save)
    void savePhoto() {
        showLoading();
        final int settingEffectIndex = filterIndex;
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapLoader.prepareBitmap(ImageFilterActivity.this, imagePath, BitmapFactory.decodeFile(imagePath));
                savePicture(bitmap, ImageFilterActivity.this, realmManager, new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        openImageActivity();
                    }
                }, settingEffectIndex);
            }
        });
    }

    /**
     * Runs on the background handler, so it works on a thread copy of the database helper, created
     * from AppSettings if needed, and closes that copy before returning.
     */
    public void savePicture(Bitmap bitmapOrigin, Context context, RealmManager realm, Runnable callback, int filterIdx) {
        if(AppSettings.getRealmHelper()==null){
            AppSettings.initRealm(getApplicationContext());
        }
        RealmManager realmManager = ((realm!=null) ? realm : AppSettings.getRealmHelper()).openThreadCopy();

        // Returns without the callback: the editor stays open, with its loading overlay gone.
        if (bitmapOrigin == null) {
            // The copy is closed and the loading view dismissed, but the callback is not run.
            Toast.makeText(context, R.string.picture_save_error, Toast.LENGTH_SHORT).show();
            realmManager.close();
            dismissLoading();
            return;
        }

        // Reusing pictureId makes the save replace the stored record instead of adding a new one.
        Long id = (pictureId != -1) ? pictureId : realmManager.nextId();

        String fileName = FileUtil.generateFileName();
        // The unedited file and the edited files share one generated base name.
        File original = FileUtil.saveBitmap(context, fileName, bitmapOrigin, false);

        // effects
        Bitmap mBitmap = ImageProcessor.applyOverlays(this, bitmapOrigin, lightLeakIndex, lightLeakIntensity, dustIndex, dustIntensity, useDate, selectedDate);
        // Overlays are applied before the colour lookup, the same order as the preview chain.
        Bitmap bitmap = ImageProcessor.applyColorFilter(this, mBitmap, filterIdx, effectIntensity, is3D);
        File saveFile = FileUtil.saveBitmap(context, fileName, bitmap, true);
        // The cover is a copy scaled by ImageProcessor.scaleBitmap with a 400 size argument; the
        // edited bitmap is recycled only after both files are written.
        File saveFileCover = FileUtil.saveBitmap(context, fileName + "_COVER", ImageProcessor.scaleBitmap(bitmap, 400.0f), true);
        bitmap.recycle();

        Picture picture = new Picture(
                id,
                original.getAbsolutePath(),
                saveFile.getAbsolutePath(),
                saveFileCover.getAbsolutePath(),
                null
        );
        Log.e("ffff", "saved picture " + picture.toString());

        // Settings store item ids rather than list positions, so reopening the picture maps them
        // back through findIndexById.
        FilterSettings settings = new FilterSettings();
        settings.assignShowDate(useDate);
        settings.assignFilterId(FilmEffect.values()[filterIdx].getId());
        settings.assignId(id);
        settings.assignLightLeakId(LightLeak.values()[lightLeakIndex].getId());
        settings.assignDustId(DustOverlay.values()[dustIndex].getId());
        settings.assignDustStrength(dustIntensity);
        settings.assignLightLeakStrength(lightLeakIntensity);
        settings.assignFilterStrength(effectIntensity);
        settings.assignEnabled(is3D);
        // A picture with no known date gets the time of saving.
        settings.assignDate((pictureDate != null) ? pictureDate : new Date());
        realmManager.savePictureWithSettings(picture, settings);

        // The edited file is copied to the gallery only when the auto-save setting is on.
        if (AppSettings.isAutoSavePhotos()) {
            FileUtil.saveToGallery(picture.getUrl(), context, true, false);
        }

        realmManager.close();

        Runtime.getRuntime().gc();

        // The callback dismisses the loading view and opens ImageActivity.
        if (callback != null) {
            callback.run();
        }
    }

}
