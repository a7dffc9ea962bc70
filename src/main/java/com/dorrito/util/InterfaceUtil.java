package com.dorrito.util;

import com.dorrito.bean.BasicKey;
import com.dorrito.bean.CountPriceInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.ElevatorCardInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.bean.UserAllInfo;

/**
 * 接口请求结果回调
 */
public class InterfaceUtil {

	public interface BaseKeyListener {
		void finish(boolean isSuccess, BasicKey basicKey);
	}

	public interface LoginListener {
		void finish(boolean isSuccess, UserAllInfo userAllInfo);
	}

	public interface RegisterListener {
		void finish(boolean isSuccess, String message);
	}

	public interface CallBackListener {
		void finish(boolean isSuccess, String message);
	}

	public interface OneCardListener {
		void finish(boolean isSuccess, String message, String code, OneCardInfo cardInfo);
	}

	public interface ElevatorCardListListener {
		void finish(boolean isSuccess, String message, String Code, ElevatorCardInfo elevatorCardInfo);
	}

	public interface RoomListener {
		void finish(boolean isSuccess, String message, String Code, RoomInfo roomInfo);
	}

	public interface CountPriceListener {
		void finish(boolean isSuccess, String message, String Code, CountPriceInfo countPriceInfo);
	}

	public interface ElecListener {
		void finish(boolean isSuccess, String message, String Code, ElecInfo elecInfo);
	}

	public interface TuitionListener {
		void finish(boolean isSuccess, String message, String Code, TuitionInfo tuitionInfo);
	}
}
