/*
 * Read-only screen for the user's bound room. It shows area, building, floor and room number from
 * the application's ElecInfo and the organisation name from its UserInfo. Both must already be set
 * on the application when the screen opens.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OnecardInterfaceInfo;

public class MyRoomActivity extends BaseActivity {
	OnecardInterfaceInfo onecardTypeInfo = null;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	Button back;
	private EditText accountET;
	private Button unbind_btn;
	private Dialog progressBar;

	String area, building, floor, room, elec_room_id,elec_interface_org_name;
	TextView areaTv, buildingTv, floorTv, roomTv,elec_interface_org_nametv;

	private String account;
	NormalInfo normalInfo = null;
	private String operate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myroom);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		areaTv = (TextView) findViewById(R.id.area);
		buildingTv = (TextView) findViewById(R.id.building);
		floorTv = (TextView) findViewById(R.id.floor);
		roomTv = (TextView) findViewById(R.id.room);
		
		elec_interface_org_nametv = (TextView) findViewById(R.id.elec_interface_org_name);
		
		ElecInfo elecInfo = MyApplication.myApplication.getElecInfo();

		area = elecInfo.getArea_name();
		building = elecInfo.getBuilding_name();
		floor = elecInfo.getFloor_name();
		room = elecInfo.getRoom_number();
		elec_interface_org_name = MyApplication.myApplication.getUserInfo().getOrg_name();
		

		areaTv.setText(area);
		buildingTv.setText(building);
		floorTv.setText(floor);
		roomTv.setText(room);
		elec_interface_org_nametv.setText(elec_interface_org_name);
		

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};

	//抄表记录
	public void meterListClick(View view) {
		// Public with a single View parameter, the form that android:onClick in layout XML calls.
		// No code in this class registers it.
		startActivity(new Intent(MyRoomActivity.this, ServiceElecMeterListActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
