/*
 * Finishes itself right in onCreate, so starting it shows no screen of its own.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FinishActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
