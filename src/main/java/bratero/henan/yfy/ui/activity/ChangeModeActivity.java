/*
 * Lets the user choose a display mode that is stored through ModeKeeper. The current mode is read
 * at start only to choose which button gets focus. Elder mode starts the live player only when the
 * launching intent carries a non-empty program id, name and channel id; otherwise the mode is
 * still saved and the screen just closes. Because no result is set on that path, the caller
 * receives RESULT_CANCELED.
 */
package bratero.henan.yfy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ModeKeeper;

/**
 * 模式切换：普通模式（"0"）回到首页并答复RESULT_OK；长辈模式（"1"）直接播放首页当前频道
 */
public class ChangeModeActivity extends AppCompatActivity {
    private TextView tvNormalMode;
    private TextView tvElderMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mode);
        tvNormalMode = (TextView) findViewById(R.id.tvNormalMode);
        tvElderMode = (TextView) findViewById(R.id.tvElderMode);
        // Only "1" focuses the elder button; any other stored value, including "0", focuses the
        // normal one. getMode must not return null, since equals is called on it.
        if (ModeKeeper.getMode().equals("1")) {
            tvElderMode.requestFocus();
        } else {
            tvNormalMode.requestFocus();
        }
        tvNormalMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModeKeeper.setMode("0");
                setResult(RESULT_OK);
                finish();
            }
        });
        tvElderMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModeKeeper.setMode("1");
                String id = getIntent().getStringExtra("program_element_id");
                String name = getIntent().getStringExtra("program_element_name");
                String channelId = getIntent().getStringExtra("program_element_channel_id");
                // All three extras must be present and non-empty. If any one is missing, nothing
                // is started, but mode "1" has already been saved.
                if (id != null && !id.isEmpty() && name != null && !name.isEmpty() && channelId != null && !channelId.isEmpty()) {
                    ActivityIntentUtil.getInstance().startLVPLActivity(ChangeModeActivity.this, id, name, channelId, false, false, true);
                }
                finish();
            }
        });
    }
}
