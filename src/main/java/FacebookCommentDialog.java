/*
 * Shows a comment-entry screen: the first button closes it with no result, and the second returns
 * the launching intent to the caller with RESULT_OK and a fixed "comment" extra.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixravia.fitnesstracker.R;

public class FacebookCommentDialog extends Activity {

	EditText edittext1;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebookcommentdialog);
        edittext1 = (EditText)findViewById(R.id.editText1);
	}

	
	/**
	 * Finishing without setResult leaves the caller's result as RESULT_CANCELED.
	 */
	public void button1OnClick (View v) {
		finish();
	}
	
	public void button2OnClick (View v) {
		Intent result = getIntent();
		result.putExtra("comment", "test");
		setResult(RESULT_OK, result);
		finish();
	}
}
