/*
 * Screen with a back button and a menu button that opens a ShowPopupWindow_Book anchored to the
 * menu. While that popup is displayed, the back key closes the popup instead of the screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

public class MySelf_Collection_ConceptActivity extends AppCompatActivity implements View.OnClickListener{
	private LinearLayout mLinearLayoutBack,mLinearLayoutMenu;
	private ShowPopupWindow_Book mShowPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_collection_concept);
		initView();
	}

	private void initView() {
		mLinearLayoutBack=(LinearLayout) findViewById(R.id.layout_back);
		mLinearLayoutMenu=(LinearLayout) findViewById(R.id.layout_menu);
		mLinearLayoutBack.setOnClickListener(this);
		mLinearLayoutMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.layout_menu:
			// Every tap on the menu builds a new popup with mode 1 and replaces the earlier
			// reference.
			mShowPopupWindow=new ShowPopupWindow_Book(MySelf_Collection_ConceptActivity.this, MySelf_Collection_ConceptActivity.this,mLinearLayoutMenu, 1);
			mShowPopupWindow.show();
			break;
		default:
			break;
		}
		
	}
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            // Back first closes a displayed popup and reports false; only when no popup is
            // displayed does it finish the screen and report true. Other keys report false.
            if (mShowPopupWindow!=null&&mShowPopupWindow.isDisplay) {  
            	mShowPopupWindow.destoryPop();
                return false;  
            }else  
            {  
                this.finish();  
                return true;  
            }  
        }  
        return false;  
    }
}
