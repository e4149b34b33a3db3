/*
 * Fetches a channel's time-shift programme list through DataLoader and draws a timeline under the
 * time-shift seek bar. Each programme gets a dot, a start time and a name, each on its own
 * LinearLayout row. The load callback posts the layout work to the UI thread through the circle
 * row, and showPrograms maps each start time to an x position across the bar's width. Each row
 * tracks its own right edge, so each new view is placed with a left margin measured from the
 * previous one.
 */
package bratero.henan.yfy.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ShiyiProgramBean;
import bratero.henan.yfy.data.bean.ShiyiProgramDate;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;

/**
 * 时移进度条下方的节目时间轴：每个节目在开始时刻画一个圆点，下面是开始时间和节目名称
 */
public class SeekBarControl {
    private final Activity activity;
    private final int screenWidth;
    private final LinearLayout circleLayout;
    private final LinearLayout timeLayout;
    private final LinearLayout nameLayout;

    public SeekBarControl(Activity activity, int screenWidth, LinearLayout circleLayout, LinearLayout timeLayout, LinearLayout nameLayout) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.circleLayout = circleLayout;
        this.timeLayout = timeLayout;
        this.nameLayout = nameLayout;
    }

    /**
     * Loads the channel's time-shift programmes and lays them out on the three rows.
     */
    public void getProgramList(String channelId, DataLoader loader) {
        if (loader == null) {
            return;
        }
        loader.getShiyiProgramList(channelId, new AsyncDataLoadListener<ShiyiProgramBean>() {
            @Override
            public void onDataLoaded(final ShiyiProgramBean data, String msg) {
                // An empty or partial response leaves the rows as they were.
                if (data == null || data.data == null || data.data.programList == null) {
                    return;
                }
                // Posting through a view runs the drawing on the UI thread, and the isFinishing
                // check skips it once the activity is closing.
                circleLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            showPrograms(data.data.programList);
                        }
                    }
                });
            }
        });
    }

    /**
     * The rows match the screen's time_seek_bar: its max is the window length in milliseconds and
     * the window ends now (less App.timeCheck). Programmes starting outside the window are left
     * out, and a label that would overlap the previous one is dropped.
     */
    private void showPrograms(List<ShiyiProgramDate> programs) {
        circleLayout.removeAllViews();
        timeLayout.removeAllViews();
        nameLayout.removeAllViews();
        SeekBar bar = activity.findViewById(R.id.time_seek_bar);
        // With no bar, or a max of zero, the window falls back to two hours, which is 7,200,000
        // ms.
        long window = bar != null && bar.getMax() > 0 ? bar.getMax() : 2 * 60 * 60 * 1000L;
        int left = 0;
        int width = screenWidth;
        // The rows start at the bar's left margin and span its width between both margins, so the
        // dots line up with positions on the bar.
        if (bar != null && bar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
            left = lp.leftMargin;
            width = screenWidth - lp.leftMargin - lp.rightMargin;
        }
        long end = System.currentTimeMillis() - App.getInstance().timeCheck;
        long start = end - window;
        float density = activity.getResources().getDisplayMetrics().density;
        int circleSize = (int) (8 * density);
        int timeWidth = (int) (60 * density);
        int nameWidth = (int) (110 * density);
        int circleEnd = 0;
        int timeEnd = 0;
        int nameEnd = 0;
        // start_date_time is parsed as yyyy-MM-dd HH:mm:ss; an entry that is null or does not
        // parse is skipped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        for (ShiyiProgramDate program : programs) {
            long time;
            try {
                time = format.parse(program.start_date_time).getTime();
            } catch (ParseException | NullPointerException e) {
                continue;
            }
            if (time < start || time > end) {
                continue;
            }
            // This is a linear map in long arithmetic: with a width of 1000 px and a two-hour
            // window, a programme 1,800,000 ms after start lands at left + 250.
            int x = left + (int) ((time - start) * width / window);
            // Each view is centred on x and added only if its left edge does not fall before the
            // row's current end, so the three rows drop overlaps independently.
            if (x - circleSize / 2 >= circleEnd) {
                View circle = new View(activity);
                circle.setBackgroundResource(R.drawable.bg_players_circle);
                circleEnd = add(circleLayout, circle, circleSize, circleSize, x - circleSize / 2, circleEnd);
            }
            if (x - timeWidth / 2 >= timeEnd) {
                // Characters 11 to 16 of yyyy-MM-dd HH:mm:ss are HH:mm; shorter strings use
                // start_time instead.
                String hm = program.start_date_time.length() >= 16 ? program.start_date_time.substring(11, 16) : program.start_time;
                timeEnd = add(timeLayout, label(hm), timeWidth, ViewGroup.LayoutParams.WRAP_CONTENT, x - timeWidth / 2, timeEnd);
            }
            if (x - nameWidth / 2 >= nameEnd) {
                nameEnd = add(nameLayout, label(program.program_name), nameWidth, ViewGroup.LayoutParams.WRAP_CONTENT, x - nameWidth / 2, nameEnd);
            }
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(activity.getResources().getColor(R.color.white));
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Adds the view to a horizontal row so that it starts at x, and returns where it ends.
     */
    private int add(LinearLayout row, View view, int width, int height, int x, int rowEnd) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // LinearLayout places children one after another, so the margin is the gap from the
        // previous view's end rather than from the row's start, and returning x + width gives the
        // next call that end.
        lp.leftMargin = x - rowEnd;
        row.addView(view, lp);
        return x + width;
    }
}
