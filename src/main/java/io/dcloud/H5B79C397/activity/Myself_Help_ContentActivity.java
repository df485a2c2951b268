/*
 * Shows a help page chosen by the "title" intent extra, which also becomes the action-bar title.
 * onCreate inflates the layout, finds its views, and lets initData fill them for the given title.
 * Only "法律法规查询" sets the image and texts. Each other listed title inflates the same layout again,
 * which replaces the views found by initView with fresh, unfilled ones. A title that matches none
 * of them keeps the layout's default content.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class Myself_Help_ContentActivity extends Activity {
    private String title;
    private TextView text1,text1_1;
    private ImageView image1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_help_content);
        //获取标题字段
        title = getIntent().getStringExtra("title");
        initView();
        initData();
        //设置标题 (after initData, which may have set the layout again)
        new ActionBarUtil(this,R.id.actionbar,R.id.Back,R.id.Title,R.id.Activity,title,"",2);
    }

    /**
     * Must run after setContentView; the references point into the layout inflated in onCreate.
     */
    private void initView() {
        //获取ID
        text1 = (TextView) findViewById(R.id.text1);
        text1_1 = (TextView) findViewById(R.id.text1_1);
        image1 = (ImageView) findViewById(R.id.image1);

    }

    private void initData() {
        // The only branch that fills content: the QR-code image, the heading "法规" and the string
        // resource text_21.
        if (title.equals("法律法规查询")){
            image1.setImageResource(R.mipmap.qr_code_app);
            text1.setText("法规");
            text1_1.setText(getResources().getText(R.string.text_21));
        }else if(title.equals("法规分类查询")){
            // Inflates the layout again without filling it, so this page shows the layout's
            // default content; the same holds for every branch below.
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("热门法规查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("审判规则查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("规则效力查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("法律部门查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("指导性案例查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("最高法指导性案例")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("最高检指导性案例")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("法律文书查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("文书文类查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("合同范本查询")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("合同示范文本")){
            setContentView(R.layout.activity_myself_help_content);

        }else if(title.equals("合同行业查询")){
            setContentView(R.layout.activity_myself_help_content);

        }

    }
}
