/*
 * Loads the game's data tables from JSON assets into the static lists ALL_CAR, ALL_MAP and
 * ALL_SHOP_ITEMS, and reads and writes the player's save as one serialized PlayerInfo.Info in a
 * private file. load must run first: it fills the tables, restores or creates the save, then pads
 * the save through fitMapSaves so that every map and track has an entry. getMapSave and
 * getModelSave turn 1-based ids into positions in that padded save.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏数据表（assets 下的 JSON）和玩家存档（私有文件）的读写。
 */
public class Init {
	private static final String SAVE_FILE = "player.dat";

	/** 在游戏自己的界面间切换时置为 true，背景音乐不暂停 */
	public static boolean DontPauseBGMusic = false;

	public static List<Car> ALL_CAR = new ArrayList<Car>();
	public static List<Map> ALL_MAP = new ArrayList<Map>();
	public static List<ShopItem> ALL_SHOP_ITEMS = new ArrayList<ShopItem>();

	/**
	 * The application context is kept so that save can run with a null argument.
	 */
	private static Context sContext;

	/**
	 * 进程启动时调用一次（StaticInit）：读数据表和玩家存档，没有存档时是新玩家。
	 */
	public static synchronized void load(Context context) {
		sContext = context.getApplicationContext();
		ReadCar(context);
		// ReadMap already calls fitMapSaves, but on whatever instance exists at that moment; the
		// save loaded below replaces that instance, so fitMapSaves runs again at the end.
		ReadMap(context);
		ALL_SHOP_ITEMS.clear();
		JSONArray items = readJson(context, "shop_items.json");
		for (int i = 0; i < items.length(); i++) {
			ALL_SHOP_ITEMS.add(ShopItem.fromJson(items.optJSONObject(i)));
		}

		PlayerInfo.Info info = null;
		try {
			ObjectInputStream in = new ObjectInputStream(sContext.openFileInput(SAVE_FILE));
			try {
				info = (PlayerInfo.Info) in.readObject();
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			// 新玩家
		} catch (Exception e) {
			// Any other failure, such as a damaged file or a class mismatch, is only logged and
			// the player starts fresh; the next save then overwrites the file.
			e.printStackTrace();
		}
		PlayerInfo.setInstance(info == null ? new PlayerInfo.Info() : info);
		fitMapSaves();
	}

	/**
	 * 把 PlayerInfo 写到私有文件。context 为 null 时用上一次的 Context。
	 */
	public static synchronized void save(Context context) {
		if (context != null) {
			sContext = context.getApplicationContext();
		}
		// If no context has ever been given, nothing is written.
		if (sContext == null) {
			return;
		}
		try {
			// MODE_PRIVATE replaces the whole file on each save.
			ObjectOutputStream out = new ObjectOutputStream(sContext.openFileOutput(SAVE_FILE, Context.MODE_PRIVATE));
			try {
				out.writeObject(PlayerInfo.getInstance());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged, and the data in memory stays unchanged.
			e.printStackTrace();
		}
	}

	public static void ReadCar(Context context) {
		JSONArray cars = readJson(context, "cars.json");
		ALL_CAR.clear();
		for (int i = 0; i < cars.length(); i++) {
			ALL_CAR.add(Car.fromJson(context, cars.optJSONObject(i)));
		}
	}

	public static void ReadMap(Context context) {
		JSONArray maps = readJson(context, "maps.json");
		ALL_MAP.clear();
		for (int i = 0; i < maps.length(); i++) {
			ALL_MAP.add(Map.fromJson(context, maps.optJSONObject(i)));
		}
		fitMapSaves();
	}

	/** mapId 从1开始 */
	public static MapSave getMapSave(int mapId) {
		// mapId 1 reads index 0; an id beyond the padded list throws IndexOutOfBoundsException.
		return PlayerInfo.getInstance().map.get(mapId - 1);
	}

	/** mapId、modelId 都从1开始 */
	public static ModelSave getModelSave(int mapId, int modelId) {
		// Example: (2, 3) reads map index 1, then model index 2.
		return getMapSave(mapId).getModelList().get(modelId - 1);
	}

	static int drawableId(Context context, String name) {
		// An empty name returns 0 without a lookup; getIdentifier also returns 0 for an unknown
		// name.
		if (name.length() == 0) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 每个地图一个 MapSave、每条赛道一个 ModelSave，与 ALL_MAP 同序；数据表变大时补齐。第一个地图默认解锁。
	 */
	private static void fitMapSaves() {
		List<MapSave> saves = PlayerInfo.getInstance().map;
		for (int i = 0; i < ALL_MAP.size(); i++) {
			// Example: with 3 maps and 2 saves, one locked MapSave is added. The unlock flag is
			// set only when index 0 itself is created, so existing saves keep their flags, and
			// saves beyond the table size are never removed.
			if (saves.size() <= i) {
				MapSave save = new MapSave();
				save.setUnlock(i == 0);
				saves.add(save);
			}
			List<ModelSave> models = saves.get(i).getModelList();
			// Tracks are padded the same way, so each map ends up with one ModelSave per MapModel.
			while (models.size() < ALL_MAP.get(i).getMapModels().size()) {
				models.add(new ModelSave());
			}
		}
	}

	private static JSONArray readJson(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new JSONArray(out.toString("UTF-8"));
		} catch (IOException e) {
			// A missing or malformed table becomes an unchecked exception, so load fails instead
			// of continuing with partial data.
			throw new RuntimeException("读取数据表失败：" + fileName, e);
		} catch (JSONException e) {
			throw new RuntimeException("数据表格式错误：" + fileName, e);
		}
	}
}
