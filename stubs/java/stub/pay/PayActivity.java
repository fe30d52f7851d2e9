package stub.pay;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the pay screen (billing, not rebuilt here): it reads the order and answers unpaid. */
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("[PayActivity]order_info=" + getIntent().getStringExtra("order_info"));
		setResult(RESULT_CANCELED);
		finish();
	}
}
