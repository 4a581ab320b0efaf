/*
 * Drives a packing-station weighing screen: it connects a Bluetooth scale, shows the live reading,
 * looks up an order from a scanned or typed code, and collects a packer and a consumable before
 * the weight is submitted. initView resolves the adapter, binds views into Controls and creates
 * the Handler and Bluetooth_Scale. processLogic depends on that work, because connectDevice uses
 * mBl_Scale, scaleView and the adapter; it then gets the presenter and reconnects the last saved
 * device. Bluetooth_Scale reports through the Handler with read, state-change and toast messages,
 * and read messages fill scaleView and txtOrderWeight. Submit later sends txtOrderWeight to the
 * presenter, which answers through the contract View methods.
 */
package com.nordenia.clouderpwms.activity.refactor.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.OrderEntity;
import com.nordenia.clouderpwms.utils.bluetooth.BluetoothScaleView;
import com.nordenia.clouderpwms.utils.bluetooth.Bluetooth_Scale;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DensityUtil;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.io.UnsupportedEncodingException;

public class BluetoothScaleActivity extends BaseActivity implements IBluetoothScaleContract.View {

	/**
	 * Scale connection object. It is created in InitHandler, or in onStart if still null, started
	 * in onResume while its state is 0, and stopped in onDestroy. State 3 is treated as connected
	 * throughout.
	 */
	private Bluetooth_Scale mBl_Scale;
	/**
	 * Recreated in onResume and dismissed and nulled in onPause, so the dialog methods below rely
	 * on the activity being resumed.
	 */
	private MsgShowDialog mHintDialog;

	// ---声明蓝牙、线程、广播、服务
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that calls InitHandler and receives every message Bluetooth_Scale posts.
	 */
	private Handler mBluetoothHandler;
	// ---声明蓝牙设备
	private BluetoothDevice device;
	/**
	 * Holds the data of the most recent MESSAGE_READ.
	 */
	private Bundle bundle;
	private com.nordenia.clouderpwms.utils.bluetooth.BluetoothScaleView scaleView;
	/**
	 * Request codes for startActivityForResult. The device picker uses the literal 0, and
	 * onActivityResult has no case for REQUEST_ENABLE_BT.
	 */
	private static final int PACKAGER_CAMERA_SCAN = 1;
	private static final int CONSUMABLE_CAMERA_SCAN = 2;
	private static final int REQUEST_ENABLE_BT = 3;
	/**
	 * Values of Message.what sent by Bluetooth_Scale. MESSAGE_READ and REQUEST_ENABLE_BT share the
	 * value 3, but they are compared in separate switches.
	 */
	public static final int MESSAGE_STATE_CHANGE = 4;
	public static final int MESSAGE_READ = 3;
	public static final int MESSAGE_TOAST = 5;
	public static final String TOAST = "toast";
	/**
	 * Config key under which the last successfully connected address is stored and read back on
	 * start.
	 */
	private final String LAST_CONNECTED_BTDEVICE = "lastconnectedbluetooth";

	// 要连接蓝牙地址
	private String mConnectBluetoothAddress;
	// 运行后首次连接蓝牙地址
	private String mBeforeConnectBluetoothAddress;

	/**
	 * Latest parsed reading. Unit and weight persist between messages, so a reading without a unit
	 * token keeps the previous unit.
	 */
	private SCALENOW scalenow = new SCALENOW();
	private Controls control;

	/**
	 * Set by the state-change messages. Submit checks mBl_Scale.getState() instead of this flag.
	 */
	private Boolean b_scaleIsConnect = false;

	private IBluetoothScaleContract.Presenter presenter;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		if (mBl_Scale != null) {
			mBl_Scale.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bluetooth_scale);
		// InitDevice may call finish() when Bluetooth is missing or off, but initView still goes
		// on to bind views and create the Handler.
		InitDevice();
		InitControl();
		InitHandler();
	}

	@Override
	protected void setListener() {
		control.ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackHandle();
			}
		});

		// Opens the device picker with request code 0. onActivityResult connects only when that
		// screen returns result code 1 with an address extra.
		control.ivSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent serverIntent = new Intent(BluetoothScaleActivity.this, BluetoothDevicesActivity.class);
				startActivityForResult(serverIntent, 0);
			}
		});

		control.txtScaleSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 3：已连接
				if (mBl_Scale.getState() == 3) {
					// The text sent is what the Handler wrote to txtOrderWeight, already converted
					// to kg when the scale reports grams.
					presenter.updateWeight(control.txtOrderWeight.getText().toString());
				} else {
					MyApplication.getInstance().playFailSound();
					ToastUtil.show("设备未连接！");
				}
			}
		});

		control.etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			@SuppressLint("NewApi")
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter on an empty box acts as Submit. Any other text is looked up as an order
				// code, and the box is cleared either way so the next scan starts fresh.
				if (isKeyEventEnter(actionId, event)) {
					code = control.etxtCode.getText().toString().trim();
					control.etxtCode.setText("");
					if (code.isEmpty()) {
						control.txtScaleSubmit.callOnClick();
					} else {
						//订单信息请求
						sendBarcodeHandleRequest(code);
						KeyboardUtil.closeKeyboard(BluetoothScaleActivity.this);
					}
				}
				return true;
			}
		});
		// The packer code field shares onEditorActionListener, which resolves the typed code
		// through presenter.findPackager.
		control.editPackagerCode.setOnEditorActionListener(onEditorActionListener);
		//扫描按钮
		control.ibtnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartCameraScan();
			}
		});
		//包装人员选中布局
		control.rlPackager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.doEtypes();
			}
		});
		//高频耗材
		control.imgBtnConsumable.setOnClickListener(onClickListener);
		//包装人员
		control.imgBtnPackager.setOnClickListener(onClickListener);
	}

	/**
	 * 在蓝牙电子称中进行扫描后将编号发送到服务器获得订单详情
	 */
	@Override
	public void sendBarcodeHandleRequest(String barcode) {
		// Blank or null codes stop here with a toast and never reach the presenter.
		if (StringUtils.isNullOrEmpty(barcode)) {
			ToastUtil.show("请扫描订单号或物流单号！");
			return;
		}
		presenter.GetOrderInfo(barcode);
	}

	/**
	 * Clears the packer field and passes the trimmed text, even if empty, to the presenter. It
	 * returns true so the editor action is consumed.
	 */
	TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (isKeyEventEnter(actionId, event)) {
				String code = v.getText().toString().trim();
				control.editPackagerCode.setText("");
				presenter.findPackager(code);
				KeyboardUtil.closeKeyboard(BluetoothScaleActivity.this);
			}
			return true;
		}
	};

	/**
	 * 显示订单信息到界面上
	 *
	 * @param orderEntity 订单实体类
	 */
	@Override
	public void showOrderInfo(OrderEntity orderEntity) {
		// Null resets the form for the next order: weights show "0", the packer and consumable are
		// cleared, and focus returns to the order code box.
		if (orderEntity == null) {
			control.txtOrderNumber.setText("");
			control.txtOrderWeight.setText("0");
			control.txtShipOrder.setText("");
			control.txtShipCompany.setText("");
			control.txtAddress.setText("");
			control.txtPTypeWeight.setText("0");
			control.editConsumable.setText("");
			control.tvPackagerName.setText("");
			control.etxtCode.requestFocus();
		} else {
			// Only order details are filled; the live weight, packer and consumable are left as
			// they are. Focus moves to the packer code field next.
			control.txtOrderNumber.setText(orderEntity.getOrderTradeID());
			control.txtPTypeWeight.setText(orderEntity.getPTypeWeight() + "");
			control.txtShipOrder.setText(orderEntity.getFreightBillNo());
			control.txtShipCompany.setText(orderEntity.getFreightCompany());
			// The four address parts are joined with no separator between them.
			control.txtAddress.setText(orderEntity.getReceiverProvince()
					+ orderEntity.getReceiverCity()
					+ orderEntity.getReceiverDistrict()
					+ orderEntity.getReceiverAddress());
			control.editPackagerCode.requestFocus();
		}

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		super.processLogic(savedInstanceState);
		// getPresenter builds a new BluetoothScalePresenter on every call, so this field is the
		// single instance used by all listeners.
		presenter = getPresenter();
		InitScaleDevice();

		//控制显示
		if (!Common.getSystemConfigData().isInputweight_packetype()){
			control.ll_packager.setVisibility(View.GONE);
		}
		if (!Common.getSystemConfigData().isInputweight_comment()){
			control.ll_consumable.setVisibility(View.GONE);
		}
	}

	@Override
	public void showMessageDialog(String title, String message) {
		showMsgDialog( title,  message);
	}

	@Override
	public IBluetoothScaleContract.Presenter getPresenter() {
		return new BluetoothScalePresenter(this);
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		if (active){
			showLoadingDialog("正在加载");
		}else {
			hiddenLoadingDialog();
		}
	}

	@Override
	public void showConfirmCreateBackOrder(String toastMessage){
		// The single dialog instance is reused, so any showing copy is dismissed before its text
		// and listener are replaced.
		if ( mHintDialog != null && mHintDialog.isShowing()) {
			mHintDialog.dismiss();
		}
		mHintDialog.setMsgDilogInfo(toastMessage +"，是否创建返架任务？", true, "确认", "取消");
		mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
			@Override
			public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
				// Only the Custom1 choice creates the back-shelf order. Any other button just
				// closes the dialog.
				if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
					presenter.createBackShelfOrder();
				}
			}
		});
		mHintDialog.show();
	}

	@Override
	public void showContinueDialog(String message){
		if (mHintDialog != null && mHintDialog.isShowing()) {
			mHintDialog.dismiss();
		}
		mHintDialog.setMsgDilogInfo(message, false,  "确定", "取消");
		mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
			@Override
			public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
				if (btnSelectTypeEnum.getIndex()
						== MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
					// Custom1 clears the form and resets the scale display for another order,
					// while Custom2 leaves the screen.
					showOrderInfo(null);
					scaleView.setText("0.00");
				} else if (btnSelectTypeEnum.getIndex()
						== MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
					//返回上页的点击事件处理
					BluetoothScaleActivity.this.finish();
				}
			}
		});
		mHintDialog.show();
	}

	/**
	 * Shared listener that starts a camera scan, choosing the request code from the clicked view's
	 * id so onActivityResult can route the result.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_btn_consumable:
					StartCameraScan(CONSUMABLE_CAMERA_SCAN);
					break;

				case R.id.img_btn_packager:
					StartCameraScan(PACKAGER_CAMERA_SCAN);
					break;
			}
		}
	};

	/**
	 * 显示选择下拉对话弹框
	 */
	@Override
	public void shopCheckPopwindow(String[] content) {

		// Builds a list popup as wide as the packer name view. The content is measured against the
		// decor view's size before showing, so the above-or-below choice can use its real height.
		View mPopView = LayoutInflater.from(this).inflate(R.layout.view_pop_window, null);
		ListView listview = (ListView) mPopView.findViewById(R.id.lv_sereach_select);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.popupwindow_transaction,
				content);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(popWindowItemClick);
		popupWindow = new PopupWindow(mPopView, control.tvPackagerName.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_bg)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		int[] location = new int[2];
		int[] windowPos = new int[2];
		int popHeight;   //>需要先测量，PopupWindow还未弹出时popWindow.getHeight()为0
		int popWidth;   //>需要先测量，PopupWindow还未弹出时popWindow.getWidth()为0
		boolean isNeedShowUp; //>是否需要向上或向下弹出
		int windowHeight = DensityUtil.getScreenHeight(BluetoothScaleActivity.this);    //>整个屏幕显示可用区域高度(不包括虚拟功能栏的高度)
		int windowWidth = DensityUtil.getScreenWidth(BluetoothScaleActivity.this);
		control.rlPackager.getLocationOnScreen(location);//> 获取anchor在当前window内的绝对坐标
		int anchorLoc = location[1];
		int anchorHeight = control.rlPackager.getHeight();
		View decorView = getWindow().getDecorView();
		int widthSpec = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
		mPopView.measure(widthSpec, heightSpec);    //>由于PopupWindow在内容没显示时还未进行布局，所以下面这句代码获取的是popWindowHeight=popWindowWidth=0;必须先measureWidth()与measureHeight()
		popHeight = popupWindow.getContentView().getMeasuredHeight();
		popWidth = popupWindow.getContentView().getMeasuredWidth();    //>获取测量后的宽度
		// Example: with a screen height of 1280, an anchor top of 1000 and an anchor height of
		// 100, there are 180 px below. A 300 px popup therefore opens above at y = 700, and a 150
		// px popup opens below at y = 1100.
		isNeedShowUp = (windowHeight - anchorLoc - anchorHeight < popHeight);    //>根据剩余空间是否够PopupWindow显示来判断是否需要向上弹出
		if (isNeedShowUp) {
			windowPos[0] = windowWidth - popWidth;
			windowPos[1] = anchorLoc - popHeight;
		} else {
			windowPos[0] = windowWidth - popWidth;
			windowPos[1] = anchorLoc + anchorHeight;
		}

		// The x offset comes from the row's getX(), its position within its parent. Only
		// windowPos[1] is used.
		popupWindow.showAtLocation(control.rlPackager, Gravity.TOP | Gravity.START,
				(int) control.rlPackager.getX(), windowPos[1]);
	}

	@Override
	public void setPackagerName(String packagerName) {
		control.tvPackagerName.setText(packagerName);
		control.editConsumable.requestFocus();
	}

	@Override
	public String getPackagerName() {
		return control.tvPackagerName.getText().toString().trim();
	}

	@Override
	public String getConsumable() {
		return control.editConsumable.getText().toString().trim();
	}

	private AdapterView.OnItemClickListener popWindowItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Shows the tapped text and passes its position to the presenter, which resolves it
			// against the list it supplied.
			String name = ((TextView) view).getText().toString().trim();
			control.tvPackagerName.setText(name);
			presenter.setPackagerName(position);
			popupWindow.dismiss();
		}
	};

	/**
	 * With no order loaded, back finishes at once. Otherwise a confirm dialog guards against
	 * losing the loaded order.
	 */
	private void BackHandle() {
		// 若已有订单数据（不扫描状态），点返回键提示确认再返回
		if (StringUtils.isNullOrEmpty(control.txtOrderNumber.getText())) {
			try {
				finish();
			} catch (Exception e) {
			}
		} else {
			if ( mHintDialog != null && mHintDialog.isShowing()) {
				mHintDialog.dismiss();
			}
			mHintDialog.setMsgDilogInfo("确定返回主菜单吗？", true, "确定", "取消");
			mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
				@Override
				public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
					if (btnSelectTypeEnum.getIndex()
							== MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
						BluetoothScaleActivity.this.finish();
						BluetoothScaleActivity.this.overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					}
				}
			});
			mHintDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("---res---", requestCode + " " + resultCode);
		// Request 0 returns a device address to connect. Scan requests return their text in the
		// "result" extra, where a packer code is resolved and a consumable code is simply shown.
		switch (requestCode) {
			case 0:
				if (resultCode == 1) {
					// 获取设备地址
					mConnectBluetoothAddress = data.getExtras().getString(BluetoothDevicesActivity.EXTRA_DEVICE_ADDRESS);
					connectDevice(mConnectBluetoothAddress);
				}
				break;

			case PACKAGER_CAMERA_SCAN:
				if (resultCode == Activity.RESULT_OK) {
					String result = data.getExtras().getString("result");
					presenter.findPackager(result);
				}
				break;

			case CONSUMABLE_CAMERA_SCAN:
				if (resultCode == Activity.RESULT_OK) {
					String result = data.getExtras().getString("result");
					control.editConsumable.setText(result);
				}
				break;
		}

	}

	private void InitScaleDevice() {
		// A null value means no device was saved yet, so no automatic connection is tried.
		mBeforeConnectBluetoothAddress = Common.GetConfigData(LAST_CONNECTED_BTDEVICE);
		if (mBeforeConnectBluetoothAddress != null)
			connectDevice(mBeforeConnectBluetoothAddress);
	}

	/**
	 * Does nothing when the scale object is missing, already in state 3, or the address is empty.
	 * getRemoteDevice rejects a malformed address with IllegalArgumentException, which the catch
	 * only prints.
	 */
	private void connectDevice(String BluetoothAddress) {
		LogUtil.d("---res---", BluetoothAddress);
		try {
			// 3：已连接
			if (mBl_Scale != null && mBl_Scale.getState() != 3) {
				if (BluetoothAddress.length() > 0) {
					// 尝试连接设备
					device = mBluetoothAdapter.getRemoteDevice(BluetoothAddress);
					if (device != null) {
						scaleView.setText("连接中...");
						mBl_Scale.connect(device);
					} else {
						scaleView.setText("设备无效");
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint("HandlerLeak")
	private void InitHandler() {

		mBluetoothHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
						case MESSAGE_READ:
							bundle = msg.getData();
							String weight = bundle.getString("weight");
							// Strips CRLF and '+', then splits on single spaces. "g" and "kg" set
							// the unit. Every other non-empty token overwrites the weight, so the
							// last one wins. Example: "+ 1.250 kg\r\n" gives tokens
							// "", "1.250", "kg", so the weight is 1.250 and the unit is kg.
							weight = weight.replaceAll("\r\n", "");
							//去掉正负号便于获取
							weight = weight.replaceAll("\\+", "");
							String[] weight1 = weight.split(" ");
							for (String weight_str : weight1) {
								if (weight_str.isEmpty()) {
									continue;
								}
								if (weight_str.equals("g") || weight_str.equals("kg")) {
									scalenow.sUnit = weight_str;
								} else {
									scalenow.sformatNetWeight = weight_str;
								}
							}

							scaleView.setUnit(scalenow.sUnit);
							// This path never changes the three flags, so they keep what GetWeight
							// last set, or false from construction.
							if (scalenow.bOverFlag) {
								scaleView.setText("over----");
							} else {
								scaleView.setText(scalenow.sformatNetWeight);
							}
							scaleView.setZero(scalenow.bZeroFlag);
							scaleView.setStable(scalenow.bWeiStaFlag);

							//将ｇ转化为ｋｇ
							String weightKG;
							try {
								// Example: unit "g" and weight "1250" give "1.25". Any other unit,
								// including the initial "0", passes the text through unchanged.
								weightKG = scalenow.sUnit.trim().equals("g") ? String.valueOf(Double.parseDouble(scalenow.sformatNetWeight) / 1000) : scalenow.sformatNetWeight;
							} catch (NumberFormatException ex) {
								// An unreadable weight leaves the field empty rather than keeping the previous reading.
								weightKG = "";
							}
							control.txtOrderWeight.setText(weightKG);
							break;

						case MESSAGE_STATE_CHANGE: {
							switch (msg.arg1) {
								// 已连接
								case Bluetooth_Scale.STATE_CONNECTED:
									scaleView.setText(getString(R.string.isconnected));
									b_scaleIsConnect = true;
									if (!StringUtils.isNullOrEmpty(mConnectBluetoothAddress)) {
										if (!("" + mBeforeConnectBluetoothAddress).equalsIgnoreCase(mConnectBluetoothAddress)) {
											Common.SaveConfigData(LAST_CONNECTED_BTDEVICE, mConnectBluetoothAddress);
										}
									}

									break;
								// 连接中
								case Bluetooth_Scale.STATE_CONNECTING:
									scaleView.setText("连接中...");
									b_scaleIsConnect = false;
									break;

								// 未连接
								case Bluetooth_Scale.STATE_LISTEN:
								case Bluetooth_Scale.STATE_NONE:
									scaleView.setText(getString(R.string.NoConnect));
									b_scaleIsConnect = false;
									break;
								default:
									break;
							}

							break;
						}
						case MESSAGE_TOAST:
							String message = msg.getData().getString(TOAST);
							ToastUtil.show(message);
							break;
					}
				} catch (Exception ex) {

				}

			}

		};

		try {
			// onStart creates the scale again if this construction failed and left the field null.
			mBl_Scale = new Bluetooth_Scale(this, mBluetoothHandler);
		} catch (Exception ex) {

		}

	}

	/**
	 * 设备初始化
	 */
	private void InitDevice() {
		try {
			// get bluetooth
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			if (!mBluetoothAdapter.isEnabled()) {
				Toast.makeText(this, R.string.error_bluetooth_not_open, Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Parses a raw frame in place. Byte 0 sets the overload or stable flag. The number starts at
	 * offset 6, or at 5 when byte 5 is '-'. Indexing reaches up to about 26 bytes past the start
	 * unless a control character ends the unit early, so shorter buffers throw.
	 */
	void GetWeight(byte[] databuf) {
		boolean StartFalg = false;

		int index_start = 6;//普通模式起始标志位
		int index_len = 14;//重量字符串长度
		int index;
		scalenow.bZeroFlag = true;
		scalenow.bOverFlag = false;
		scalenow.bWeiStaFlag = false;
		switch (databuf[0]) {
			case 'O':
			case 'o':
				scalenow.bOverFlag = true;
				break;

			case 'S':
			case 's':
				scalenow.bWeiStaFlag = true;
				break;

			case 'U':
			case 'u':
				scalenow.bWeiStaFlag = false;
				break;
		}

		if (databuf[5] == 0x2d) {
			index_start = 5;
		}

		for (index = 0; index < index_len; index++) {
			// An apostrophe in the number is rewritten as a decimal point before validation.
			if (databuf[index + index_start] == 0x27) {
				databuf[index + index_start] = 0x2e;
			}

			// Bytes before the first digit are skipped. After it, the scan continues through '.',
			// '/', digits, or a space followed by a byte no greater than '9', and stops at
			// anything else.
			if (StartFalg == true) {// 如果重量字符串已经有数据
				// 判断重量字符是否有效
				if ((databuf[index + index_start] <= '9' && databuf[index + index_start] >= '.')
						|| (databuf[index + index_start] == ' '
						&& (databuf[index + index_start + 1] <= '9'))) {
					continue;// 有效
				} else {
					break;// 无效
				}
			} else {
				if (databuf[index + index_start] >= '0' && databuf[index + index_start] <= '9') {
					StartFalg = true;
					// bZeroFlag ends false only when the first digit found is not '0'.
					if (databuf[index + index_start] != '0') {
						scalenow.bZeroFlag = false;
					}
				}
			}

		}
		// index is how many bytes were scanned, so the number text includes any leading spaces
		// before the first digit.
		scalenow.sformatNetWeight = new String(databuf, index_start, index);

		int i = 0;
		// The unit is up to 6 bytes after the number, ending at the first byte below a space, such
		// as CR or LF.
		for (; i < 6; i++) {
			if (databuf[i + index + index_start] < ' ') {
				break;
			}
		}

		scalenow.sUnit = new String(databuf, index + index_start, i);
		try {
			// The parsed number is then replaced by the whole frame decoded as UTF-8, with the
			// unit text and '+' signs removed when the unit is g or kg.
			String s = new String(databuf, "UTF-8");
			if (scalenow.sUnit.trim().equals("kg")) {
				s = s.replace("kg", "");
				s = s.replace("+", "");
			} else if (scalenow.sUnit.trim().equals("g")) {
				s = s.replace("g", "");
				s = s.replace("+", "");
			}
			scalenow.sformatNetWeight = s + "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds the view references bound once in InitControl. The listeners and View methods assume
	 * they are set.
	 */
	private class Controls {
		public TextView txtTitle, txtScaleSubmit;
		public TextView txtOrderNumber, txtOrderWeight, txtPTypeWeight, txtShipOrder, txtShipCompany, txtAddress;
		public EditText etxtCode, editConsumable;
		public ImageView ivBack, ivSetting, imgBtnPackager, imgBtnConsumable;
		public ImageButton ibtnScan;
		public TextView tvPackagerName;
		public EditText editPackagerCode;
		public LinearLayout ll_packager;
		public LinearLayout ll_consumable;
		public RelativeLayout rlPackager;
	}

	// 声明蓝牙状态类
	public static class SCALENOW {
		public boolean bZeroFlag;// 零点标志
		public boolean bOverFlag;// 超载标志
		public boolean bWeiStaFlag;// 重量稳定标志
		public String sformatNetWeight = "0";// 重量数值
		public String sUnit = "0";// 单位
	}

	private void InitControl() {
		control = new Controls();
		control.txtTitle = (TextView) findViewById(R.id.tv_header_title);
		control.etxtCode = (EditText) findViewById(R.id.etxt_gs_code);
		control.ivBack = (ImageView) findViewById(R.id.iv_header_back);
		control.ivSetting = (ImageView) findViewById(R.id.iv_header_status);
		control.txtScaleSubmit = (TextView) findViewById(R.id.tv_scale_yes);

		control.txtTitle.setText(R.string.title_activity_bluetooth_scale);
		control.ivSetting.setImageResource(R.drawable.icon_setting);
		control.etxtCode.setHint("请输入订单编号/快递单号");
		control.ivSetting.setVisibility(View.VISIBLE);

		scaleView = (BluetoothScaleView) findViewById(R.id.scaleView1);
		control.txtOrderNumber = (TextView) findViewById(R.id.tv_bs_orderNumber);
		control.txtOrderWeight = (TextView) findViewById(R.id.tv_bs_shipweight);
		control.txtPTypeWeight = (TextView) findViewById(R.id.tv_bs_ptypeweight);
		control.txtShipOrder = (TextView) findViewById(R.id.tv_bs_shipnumber);
		control.txtShipCompany = (TextView) findViewById(R.id.tv_bs_shipcompnay);
		control.txtAddress = (TextView) findViewById(R.id.tv_bs_shipaddress);
		control.etxtCode.requestFocus();

		control.ibtnScan = (ImageButton) findViewById(R.id.imgBtnScan);
		control.ll_packager = (LinearLayout) findViewById(R.id.ll_packager);
		control.ll_consumable = (LinearLayout) findViewById(R.id.ll_consumable);
		control.tvPackagerName = (TextView) findViewById(R.id.tv_packager);
		control.rlPackager = (RelativeLayout) findViewById(R.id.ll_contype_choice);
		control.editPackagerCode = (EditText) findViewById(R.id.edit_packager);
		control.editConsumable = (EditText) findViewById(R.id.edit_consumable_code);
		control.imgBtnPackager = (ImageView) findViewById(R.id.img_btn_packager);
		control.imgBtnConsumable = (ImageView) findViewById(R.id.img_btn_consumable);
		// Keeps the soft keyboard hidden, since codes are expected from a hardware scanner or the
		// camera.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the dialog here pairs with its recreation in onResume.
		if ( mHintDialog != null ) {
			mHintDialog.dismiss();
			mHintDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHintDialog = new MsgShowDialog(BluetoothScaleActivity.this);
		if (mBl_Scale != null) {
			// 0：未启动
			if (mBl_Scale.getState() == 0) {
				// 启动蓝牙Socket连接
				mBl_Scale.start();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When Bluetooth is off, the enable request is made and no scale is created here. When it
		// is on, a missing scale object is created with the existing Handler.
		if (!mBluetoothAdapter.isEnabled()) {
			// 启动蓝牙设备
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else {
			if (mBl_Scale == null) {
				mBl_Scale = new Bluetooth_Scale(this, mBluetoothHandler);
			}
		}
	}

}
