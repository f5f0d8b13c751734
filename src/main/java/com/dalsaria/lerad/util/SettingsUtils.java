/*
 * Reads and writes device settings through one content provider, addressed as
 * LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI; only updateTheme appends an id to it.
 * Each writer packs one or more named columns into ContentValues and calls update with a null
 * selection. Each reader queries a projection of named columns and maps the cursor onto a return
 * value or an entity. Most readers fall back to a default when the cursor is null or empty or the
 * query throws. Writer and reader pairs share column names, so renaming a column in one means
 * renaming it in its partner. The class keeps no state between calls, and every reader closes its
 * cursor in a finally block.
 */
package com.dalsaria.lerad.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.lerad.api.LeradAPI;
import com.dalsaria.lerad.entity.settings.area.AreaAttributeEntity;
import com.dalsaria.lerad.entity.settings.coreinfo.CoreInfoProviderEntity;
import com.dalsaria.lerad.entity.settings.launcher.LauncherInfoProviderEntity;
import com.dalsaria.lerad.entity.settings.remotecontrol.RemoteControlOtaProviderEntity;

/**
 * settings对应的数据库操作封装
 *
 */
public class SettingsUtils {

     /**
      * getDeviceInfoName uses this name when the caller's default is null or empty and no stored
      * row replaces it.
      */
     public static final String DEFAULT_DEVICEINFO_NAME = "客厅的晨星投影";
     /**
      * getIntScreenSaverType returns this value, 4, when no row is read. The name column has its
      * own fallback below, and nothing here keeps the two in step.
      */
     public static final int DEFAULT_SCREENSAVER_TYPE = 0x4;
     public static final String DEFAULT_SCREENSAVER_TYPE_NAME = "风景屏保";
     /**
      * getRemoteControlProviderEntity passes this to the entity's constructor, so it is the local
      * version reported until a stored row replaces it.
      */
     public static final String DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER = "1.0.0";

     /**
      * Builds the core update entity from the provider's rows. The switch routes each returned
      * column to its setter by the column's name, so the column order in the projection does not
      * matter. When there are several rows, each later row overwrites earlier values, so the last
      * row wins. A null cursor marks the entity as not needing an update with the text "false". An
      * empty cursor or an exception leaves the fields as the entity's constructor set them.
      */
     public static CoreInfoProviderEntity getCoreUpdateInfo(Context context, String romLocalVersionName) {
          CoreInfoProviderEntity coreInfoProviderEntity = new CoreInfoProviderEntity();

          String columns[] = new String[] {"rom_update",
                  "rom_code", "rom_desc",
                  "rom_size", "rom_vname",
                  "rom_vname_new", "rom_update_ignore",
                  "rom_id"};

          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               // A null selection, null arguments and null sort order leave to the provider which
               // rows come back and in what order; the loop below accepts any number of rows.
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int colCount = cursor.getColumnCount();
                         for (int i = 0; i < colCount; i++) {
                              String colName = cursor.getColumnName(i);
                              // Every value is read with getString, so all fields reach the entity
                              // as text. For example, updateCorePartInfo writes rom_update as
                              // "true" or "false", and that text is what setIsNeedUpdate receives.
                              String colValue = cursor.getString(i);
                              switch (colName) {
                                   case "rom_update":
                                   //需要更新
                                   {
                                        coreInfoProviderEntity.setIsNeedUpdate(colValue);
                                   }
                                   break;
                                   case "rom_code":
                                   //版本代码
                                   {
                                        coreInfoProviderEntity.setRoomOnlineCode(colValue);
                                   }
                                   break;
                                   case "rom_desc":
                                   //描述内容
                                   {
                                        coreInfoProviderEntity.setUpdateDes(colValue);
                                   }
                                   break;
                                   case "rom_size":
                                   //升级文件大小
                                   {
                                        coreInfoProviderEntity.setRoomOnlineSize(colValue);
                                   }
                                   break;
                                   case "rom_vname":
                                   //当前系统版本
                                   {
                                        coreInfoProviderEntity.setRoomLocalVersionName(colValue);
                                   }
                                   break;
                                   case "rom_vname_new":
                                   //最新系统版本
                                   {
                                        coreInfoProviderEntity.setRoomOnlineVersionName(colValue);
                                   }
                                   break;
                                   case "rom_update_ignore":
                                   //是否忽略该次升级
                                   {
                                        coreInfoProviderEntity.setIsHotIgnore(colValue);
                                   }
                                   break;
                                   case "rom_id":
                                   {
                                        coreInfoProviderEntity.setId(colValue);
                                   }
                                   break;
                                   case "rom_file_path":
                                   //路径
                                   {
                                        coreInfoProviderEntity.setFilePath(colValue);
                                   }
                                   break;
                              }
                         }
                    }
               } else {
                    // Only a null cursor takes this branch. A cursor with zero rows skips the loop
                    // and leaves the need-update flag unset.
                    coreInfoProviderEntity.setIsNeedUpdate("false");
               }
          } catch (Exception e) {
               // The failure is printed and the partly filled entity is still returned, so a
               // caller cannot tell a failed query from a missing row.
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          // This runs after the cursor loop, so any stored rom_vname value is discarded. The
          // caller's romLocalVersionName is what the returned entity always carries, whether or
          // not a row was read.
          coreInfoProviderEntity.setRoomLocalVersionName(romLocalVersionName);
          return coreInfoProviderEntity;
     }

     /**
      * Writes all nine core fields, including rom_file_path, in one update call with a null
      * selection, so the provider decides which rows change. The result is true whenever update
      * returns a count of zero or more, so a call that touched no rows still reports success. Only
      * an exception, which leaves resultId at -1, gives false.
      */
     public static boolean saveCoreUpdateInfo(Context context, CoreInfoProviderEntity coreInfoProviderEntity) {
          // -1 marks failure. Any count that update returns replaces it and decides the result at
          // the end.
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("rom_update", coreInfoProviderEntity.getIsNeedUpdate());
               contentValues.put("rom_code", coreInfoProviderEntity.getRoomOnlineCode());
               contentValues.put("rom_desc", coreInfoProviderEntity.getUpdateDes());
               contentValues.put("rom_size", coreInfoProviderEntity.getRoomOnlineSize());
               contentValues.put("rom_vname", coreInfoProviderEntity.getRoomLocalVersionName());
               contentValues.put("rom_vname_new", coreInfoProviderEntity.getRoomOnlineVersionName());
               contentValues.put("rom_update_ignore", coreInfoProviderEntity.getIsHotIgnore());
               contentValues.put("rom_id", coreInfoProviderEntity.getId());
               contentValues.put("rom_file_path", coreInfoProviderEntity.getFilePath());
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Stores the ignore flag as the text "true" or "false" rather than as a boolean, which
      * matches getCoreUpdateInfo reading every column with getString. The other core columns are
      * left as they are.
      */
     public static boolean updateCoreIsIgnoreUpdate(Context context, boolean isIgnore) {
          int resultId = -1;
          try {
               String isIgnoreStr = (isIgnore) ? "true" : "false";
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("rom_update_ignore", isIgnoreStr);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Changes only rom_update and rom_id and leaves the other core columns as saveCoreUpdateInfo
      * last wrote them. The flag is written as the text "true" or "false". It follows the same
      * success rule: any count of zero or more returns true, and an exception returns false.
      */
     public static boolean updateCorePartInfo(Context context, boolean isNeedUpdate, String id) {
          int resultId = -1;
          try {
               //更新最新版本信息
               String isNeedUpdateStr = (isNeedUpdate) ? "true" : "false";
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("rom_update", isNeedUpdateStr);
               contentValues.put("rom_id", id);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * 保存固件文件路径
      * @param context 上下文
      * @param filePath 固件下载文件路径
      * @return bool
      */
     public static boolean saveFilePath(Context context,
                                        String filePath) {
          // Touches only rom_file_path, which saveCoreUpdateInfo also writes, so whichever call
          // runs last decides the stored path. It uses the same non-negative-count success rule as
          // the other writers.
          int resultId = -1;
          try {
               ContentValues values = new ContentValues();
               values.put("rom_file_path",
                       filePath);
               resultId = context.getContentResolver().update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       values,null,null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Unlike every other writer, this one targets the settings URI with id 10 appended by
      * ContentUris.withAppendedId, so the provider receives a path ending in /10; how that id
      * selects rows is up to the provider. getThemeInfo reads theme_change through the base URI
      * with no id. The method returns nothing, and a failure is only printed.
      */
     public static void updateTheme(Context context, String theme) {
          try {
               ContentValues values = new ContentValues();
               values.put("theme_change", theme);
               Uri uri = ContentUris.withAppendedId(
                       LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, 10);
               context.getContentResolver().update(uri, values, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Stores the numeric screensaver type as an integer. The type name lives in a separate column
      * written by saveScreenSaverType, and nothing here keeps the two columns consistent.
      */
     public static boolean saveIntScreenSaverType(Context context, int type) {

          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("screensaver_type", (type));
               // An exception leaves resultId at -1 and gives false. Any count from update,
               // including 0, gives true.
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Stores the screensaver type name as given. getScreenSaverTypeName returns it unchanged,
      * falling back to DEFAULT_SCREENSAVER_TYPE_NAME only when no row is read.
      */
     public static boolean saveScreenSaverType(Context context, String type) {
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("screensaver_type_name", type);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Starts from DEFAULT_SCREENSAVER_TYPE, which is 4, and replaces it with each row's value, so
      * the last row wins. A null or empty cursor returns 4. The catch swallows exceptions without
      * logging, so a failure after some rows were read returns the last value read.
      */
     public static int getIntScreenSaverType(Context context) {

          String columns[] = new String[] {"screensaver_type"};

          Cursor cursor = null;
          int type = DEFAULT_SCREENSAVER_TYPE;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         // Each pass overwrites type, so with rows holding 2 and then 7 the method
                         // returns 7.
                         type = cursor.getInt(index);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return type;
     }

     /**
      * Same shape as getIntScreenSaverType but for the name column, with
      * DEFAULT_SCREENSAVER_TYPE_NAME as the fallback. Whatever getString yields for a row replaces
      * the default, so the default survives only when no row is read. Exceptions are swallowed
      * without logging.
      */
     public static String getScreenSaverTypeName(Context context) {

          String columns[] = new String[] {"screensaver_type_name"};

          Cursor cursor = null;
          String type = DEFAULT_SCREENSAVER_TYPE_NAME;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         type = cursor.getString(index);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return type;
     }

     /**
      * 保存设备名称
      */

     public static boolean saveDeviceInfoName(Context context, String name) {
          // Same success rule as the other writers. The name is not checked, so an empty string is
          // stored as is, and getDeviceInfoName then returns it in place of any default.
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("device_name", name);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Resolves the name in three steps. The caller's getDefaultValue comes first.
      * DEFAULT_DEVICEINFO_NAME replaces it when it is null or empty, since TextUtils.isEmpty
      * covers both cases. Any stored row then overrides both. For example, a null default with an
      * empty cursor returns DEFAULT_DEVICEINFO_NAME, while a row holding "Room" returns "Room"
      * whatever default was passed.
      */
     public static String getDeviceInfoName(Context context, String getDefaultValue) {

          String columns[] = new String[] {"device_name"};

          Cursor cursor = null;
          String name = getDefaultValue;
          if (TextUtils.isEmpty(name)) {
               name = DEFAULT_DEVICEINFO_NAME;
          }
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         name = cursor.getString(index);
                    }
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return name;
     }

     /**
      * Reads the manually saved location into a new AreaAttributeEntity, and the last row wins.
      * The fixed default province, city and district apply only when isSetDefaultValues is true
      * and the cursor itself is null. An empty cursor or an exception returns the entity with
      * nothing set. The defaults never include a city code.
      */
     public static AreaAttributeEntity getSavedLocalAreas(Context context, boolean isSetDefaultValues) {

          AreaAttributeEntity attr = new AreaAttributeEntity();

          String columns[] = new String[] {"location_province", "location_city", "location_district", "location_code"};

          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         // All four values are read before any setter runs. An exception partway
                         // through a row therefore leaves the entity holding the previous row's
                         // values rather than a mix of two rows.
                         int index = cursor.getColumnIndex(columns[0]);
                         String province = cursor.getString(index);
                         String city = cursor.getString(cursor.getColumnIndex(columns[1]));
                         String area = cursor.getString(cursor.getColumnIndex(columns[2]));
                         String code = cursor.getString(cursor.getColumnIndex(columns[3]));
                         attr.setProvince(province);
                         attr.setCity(city);
                         attr.setArea(area);
                         attr.setCityCode(code);
                    }
               } else {
                    // Reached only for a null cursor. When isSetDefaultValues is false, the
                    // returned entity has no fields set, just as after an empty cursor.
                    if (isSetDefaultValues) {
                         attr.setProvince("浙江省");
                         attr.setCity("杭州市");
                         attr.setArea("滨江区");
                    }
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return attr;
     }

     /**
      * Writes the manual location columns that getSavedLocalAreas reads. The automatic location
      * uses the separate _auto columns written by saveLocalAreasAuto, so saving one never
      * overwrites the other.
      */
     public static boolean saveLocalAreas(Context context, String province, String city, String area, String code) {
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("location_province", province);
               contentValues.put("location_city", city);
               contentValues.put("location_district", area);
               contentValues.put("location_code", code);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * Same logic as getSavedLocalAreas, but it reads the four _auto columns. The same default
      * rule applies: the defaults are used only for a null cursor with isSetDefaultValues true,
      * and never with a city code.
      */
     public static AreaAttributeEntity getSavedLocalAreasAuto(Context context, boolean isSetDefaultValues) {

          AreaAttributeEntity attr = new AreaAttributeEntity();

          String columns[] = new String[] {"location_province_auto", "location_city_auto", "location_district_auto", "location_code_auto"};
          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         String province = cursor.getString(index);
                         String city = cursor.getString(cursor.getColumnIndex(columns[1]));
                         String area = cursor.getString(cursor.getColumnIndex(columns[2]));
                         String code = cursor.getString(cursor.getColumnIndex(columns[3]));
                         attr.setProvince(province);
                         attr.setCity(city);
                         attr.setArea(area);
                         attr.setCityCode(code);
                    }
               } else {
                    if (isSetDefaultValues) {
                         attr.setProvince("浙江省");
                         attr.setCity("杭州市");
                         attr.setArea("滨江区");
                    }
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return attr;
     }

     /**
      * Writes the automatic location columns read by getSavedLocalAreasAuto, in one update call,
      * with the usual non-negative-count success rule.
      */
     public static boolean saveLocalAreasAuto(Context context, String province, String city, String area, String code) {
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("location_province_auto", province);
               contentValues.put("location_city_auto", city);
               contentValues.put("location_district_auto", area);
               contentValues.put("location_code_auto", code);
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * 查询远程控制器Ota信息
      * @param context 上下文
      */
     public static RemoteControlOtaProviderEntity getRemoteControlProviderEntity(Context context) {
          // The entity starts with DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER as its local version. A
          // null or empty cursor, or a query that throws before any row is read, therefore reports
          // that version. Once a row is read, setLocalVerName replaces it with whatever the stored
          // column yields.
          RemoteControlOtaProviderEntity remoteControlOtaProviderEntity = new RemoteControlOtaProviderEntity(DEFAULT_REMOTE_CONTROLLER_OTA_LOCAL_VER);
          String columns[] = new String[] {"remote_control_filepath",
                  "remote_control_manufactor",
                  "remote_control_md5",
                  "remote_control_info",
                  "remote_control_vername",
                  "remote_control_local_vername"};
          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         // Columns are looked up by name rather than position. All six values are
                         // read before any setter runs, so a failure while reading a row leaves
                         // the previous row's values intact.
                         int index = cursor.getColumnIndex(columns[0]);
                         String filePath = cursor.getString(index);
                         String manufactor = cursor.getString(cursor.getColumnIndex(columns[1]));
                         String md5Str = cursor.getString(cursor.getColumnIndex(columns[2]));
                         String mark = cursor.getString(cursor.getColumnIndex(columns[3]));
                         String otaVerName = cursor.getString(cursor.getColumnIndex(columns[4]));
                         String localVerName = cursor.getString(cursor.getColumnIndex(columns[5]));
                         remoteControlOtaProviderEntity.setOtaFilePath(filePath);
                         remoteControlOtaProviderEntity.setMd5Str(md5Str);
                         remoteControlOtaProviderEntity.setOtaManufactor(manufactor);
                         remoteControlOtaProviderEntity.setMark(mark);
                         remoteControlOtaProviderEntity.setOtaVerName(otaVerName);
                         remoteControlOtaProviderEntity.setLocalVerName(localVerName);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          // The catch above swallows exceptions without any trace, so a failed query looks the
          // same as an empty table: the entity carries only its constructor default.
          return remoteControlOtaProviderEntity;
     }

     /**
      * 更新RemoteControlOtaProviderEntity 对象
      * @return 更新失败则返回false
      */
     public static boolean saveRemoteControlOtaInfo(Context context, RemoteControlOtaProviderEntity remoteControlOtaProviderEntity) {
          // Writes the six remote-controller OTA columns that getRemoteControlProviderEntity
          // reads, in a single update call. Exceptions are swallowed without printing, so a false
          // return is the only sign of failure.
          int resultId = -1;
          try {
               //更新最新版本信息
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();

               contentValues.put("remote_control_filepath", remoteControlOtaProviderEntity.getOtaFilePath());
               contentValues.put("remote_control_manufactor",remoteControlOtaProviderEntity.getOtaManufactor());
               contentValues.put("remote_control_md5", remoteControlOtaProviderEntity.getMd5Str());
               contentValues.put("remote_control_info", remoteControlOtaProviderEntity.getMark());
               contentValues.put("remote_control_vername", remoteControlOtaProviderEntity.getOtaVerName());
               contentValues.put("remote_control_local_vername", remoteControlOtaProviderEntity.getLocalVerName());

               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {

          }
          return resultId >= 0;
     }

     /**
      * 保存Launcher更新信息
      */
     public static boolean saveLauncherUpdateInfo(Context context, LauncherInfoProviderEntity launcherInfoProviderEntity) {
          // Writes all ten launcher columns that getLauncherUpdateInfo reads back, in one update
          // call. Any count of zero or more gives true, and an exception gives false.
          int resultId = -1;
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("launcher_need_update", launcherInfoProviderEntity.getNeedUpdate());
               contentValues.put("launcher_id", launcherInfoProviderEntity.getId());
               contentValues.put("launcher_down_file_path", launcherInfoProviderEntity.getDownloadFilePath());
               contentValues.put("launcher_package_name", launcherInfoProviderEntity.getPackageName());
               contentValues.put("launcher_version_name", launcherInfoProviderEntity.getVersionName());
               contentValues.put("launcher_version_code", launcherInfoProviderEntity.getVersionCode());
               contentValues.put("launcher_file_name", launcherInfoProviderEntity.getFileName());
               contentValues.put("launcher_app_name", launcherInfoProviderEntity.getAppName());
               contentValues.put("launcher_app_icon", launcherInfoProviderEntity.getIcon());
               contentValues.put("launcher_app_update_info",launcherInfoProviderEntity.getUpdateInfo());
               resultId = resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return resultId >= 0;
     }

     /**
      * 获取Launcher 信息
      */
     public static LauncherInfoProviderEntity getLauncherUpdateInfo(Context context) {
          // Maps launcher columns through the switch by name. Every column returned under a listed
          // name reaches its setter, and any other name is ignored. All values arrive as strings,
          // including the version code. The last row wins. A null cursor sets need-update to the
          // text "false", while an empty cursor leaves it as the constructor set it.
          LauncherInfoProviderEntity launcherInfoProviderEntity = new LauncherInfoProviderEntity();
          String columns[] = new String[] {"launcher_need_update",
                  "launcher_id",
                  "launcher_down_file_path",
                  "launcher_package_name",
                  "launcher_version_name",
                  "launcher_version_code",
                  "launcher_file_name",
                  "launcher_app_name",
                  "launcher_app_icon",
                  "launcher_app_update_info"};
          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int cols = cursor.getColumnCount();
                         for (int i=0;i<cols;i++){
                              // getString runs for every column before the switch, so if it throws
                              // for any column, the whole mapping ends in the catch with only the
                              // fields set so far.
                              String cols_val = cursor.getString(i);
                              switch (cursor.getColumnName(i)){
                                   case "launcher_need_update":{
                                        launcherInfoProviderEntity.setNeedUpdate(cols_val);
                                   }break;
                                   case "launcher_id":{
                                        launcherInfoProviderEntity.setId(cols_val);
                                   }break;

                                   case "launcher_down_file_path":{
                                        launcherInfoProviderEntity.setDownloadFilePath(cols_val);
                                   }break;

                                   case "launcher_package_name":{
                                        launcherInfoProviderEntity.setPackageName(cols_val);
                                   }break;

                                   case "launcher_version_name":{
                                        launcherInfoProviderEntity.setVersionName(cols_val);
                                   }break;
                                   case "launcher_version_code":{
                                        launcherInfoProviderEntity.setVersionCode(cols_val);
                                   }break;
                                   case "launcher_file_name":{
                                        launcherInfoProviderEntity.setFileName(cols_val);
                                   }break;
                                   case "launcher_app_name":{
                                        launcherInfoProviderEntity.setAppName(cols_val);
                                   }break;
                                   case "launcher_app_icon":{
                                        launcherInfoProviderEntity.setIcon(cols_val);
                                   }break;
                                   case "launcher_app_update_info":{
                                        launcherInfoProviderEntity.setUpdateInfo(cols_val);
                                   }break;
                              }
                         }

                    }
               } else {
                    // Only a null cursor reaches here. With zero rows the loop simply does not
                    // run, and this default is not applied.
                    launcherInfoProviderEntity.setNeedUpdate("false");
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return launcherInfoProviderEntity;
     }

     /**
      * 保存进度显示模式
      */
     public static void savePercentageState(Context context, String type) {
          // Stores the mode as given. getPercentageState treats only the exact text "true" as on,
          // so a caller passing "TRUE" or "1" will read back false.
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("current_percentage_state", type);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Defaults to true. A null cursor, or a cursor without the column, leaves index at -1 and
      * returns true at once; the finally block still closes a non-null cursor on that early
      * return. Otherwise only the first row is examined. The exact text "true" gives true, any
      * other value gives false, and with no rows the default true stands.
      */
     public static boolean getPercentageState(Context context) {
          boolean result = true;
          String[] columns = {"current_percentage_state"};
          Cursor cursor = null;

          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       columns, null, null, null);
               int index = -1;
               if (cursor != null)
                    index = cursor.getColumnIndex("current_percentage_state");
               if (index < 0) {
                    return true;
               }
               if (cursor.moveToFirst()) {
                    String str = cursor.getString(index);
                    // The constant is on the left of equals, so a null value compares unequal and
                    // gives false instead of throwing.
                    result = Boolean.TRUE.toString().equals(str);
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }

          return result;
     }

     /**
      * Stores the state text as given. queryPowerSavingMode counts only the exact text "true" as
      * on.
      */
     public static void savePowerMode(Context context, String state) {
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("power_saving_mode", state);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }


     /**
      * Mirrors getPercentageState with the opposite default. A null cursor, a missing column, no
      * rows or an exception all give false. Only the exact text "true" in the first row gives
      * true.
      */
     public static boolean queryPowerSavingMode(Context context) {
          boolean result = false;
          String[] columns = {"power_saving_mode"};
          Cursor cursor = null;

          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       columns, null, null, null);
               int index = -1;
               if (cursor != null)
                    index = cursor.getColumnIndex("power_saving_mode");
               if (index < 0) {
                    return false;
               }
               if (cursor.moveToFirst()) {
                    String str = cursor.getString(index);
                    result = Boolean.TRUE.toString().equals(str);
               }
          } catch (Exception e) {
               e.printStackTrace();
          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }

          return result;
     }



     /**
      * Returns the process_kill_list value of the first row from inside the loop, so later rows
      * are never read. The finally block closes the cursor before the value is returned. An empty
      * string comes back for a null cursor, no rows or an exception, so a caller cannot tell an
      * unset list from a stored empty one.
      */
     public static String getProcessWhiteList(Context context){
          String[] columns = {"process_kill_list"};
          Cursor cursor = null;
          try{
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,columns, null, null, null);
               if (cursor!=null){
                    while (cursor.moveToNext()){
                         int index = cursor.getColumnIndex(columns[0]);
                         return cursor.getString(index);
                    }
               }

          }catch (Exception e){
               e.printStackTrace();
          }finally {
               if (cursor!=null){
                    cursor.close();
               }
          }
          return "";
     }

     /**
      * The stored value counts as on when it is "1" or when Boolean.parseBoolean accepts it
      * ("true", case-insensitive). A missing value means off.
      */
     public static boolean isAutoTrapezoidAfterBoot(Context context){
          String[] columns = {"auto_trapezoid_after_boot"};
          Cursor cursor = null;
          try{
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,columns, null, null, null);
               if (cursor!=null){
                    // The loop returns on its first pass, so only the first row is consulted. A
                    // null cursor, no rows or an exception all end at the false below.
                    while (cursor.moveToNext()){
                         int index = cursor.getColumnIndex(columns[0]);
                         String value = cursor.getString(index);
                         return "1".equals(value) || Boolean.parseBoolean(value);
                    }
               }

          }catch (Exception e){
               e.printStackTrace();
          }finally {
               if (cursor!=null){
                    cursor.close();
               }
          }
          return false;
     }


     public static void setAutoTrapezoidAfterBoot(Context context, boolean isAuto){
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               // This stores a boolean. The reader parses the column as a string and accepts
               // either "1" or text that parseBoolean reads as "true".
               contentValues.put("auto_trapezoid_after_boot",isAuto);
               // Errors are printed and otherwise ignored. The method returns nothing, so a caller
               // cannot learn whether the write happened.
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,contentValues,null,null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Stores the whole list as one string and replaces the previous value. getProcessWhiteList
      * returns it unchanged, so any format inside the string is for the callers to agree on.
      */
     public static void updateProcessWhiteList(Context context,String list){
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("process_kill_list",list);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,contentValues,null,null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Encodes the flag as the integer 1 or 0. getSearchRemoteControllerState reads it back with
      * getInt, so true round-trips as 1 and false as 0.
      */
     public static void setSearchRemoteControllerState(Context context, boolean state) {
          int isOpen = 0;
          if (state) {
               isOpen = 1;
          }
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("search_remote_controller", isOpen);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       contentValues,
                       null,
                       null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Defaults to true when the cursor is null or empty or the query throws, because the silent
      * catch leaves result untouched. Any non-zero integer counts as on, and with several rows the
      * last one decides.
      */
     public static boolean getSearchRemoteControllerState(Context context) {

          String[] columns = {"search_remote_controller"};

          boolean result = true;
          Cursor cursor = null;
          try {
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, columns, null, null, null);
               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         result = (cursor.getInt(index)) != 0;
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return result;
     }

     /**
      * Reads theme_change from the first row of the base settings URI, while updateTheme writes it
      * through the URI with id 10 appended; whether those reach the same row depends on the
      * provider. Returns an empty string when nothing is read.
      */
     public static String getThemeInfo(Context context){
          String[] columns = {"theme_change"};
          Cursor cursor = null;
          try{
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,columns, null, null, null);
               if (cursor!=null){
                    while (cursor.moveToNext()){
                         int index = cursor.getColumnIndex(columns[0]);
                         return cursor.getString(index);
                    }
               }

          }catch (Exception e){
               e.printStackTrace();
          }finally {
               if (cursor!=null){
                    cursor.close();
               }
          }
          return "";
     }

     /**
      * A first-row read with an empty-string fallback, the same pattern as getProcessWhiteList.
      * setSpcDeviceName writes the column it reads.
      */
     public static String getSpcDeviceName(Context context){
          String[] columns = {"spc_device_name"};
          Cursor cursor = null;
          try{
               ContentResolver resolver = context.getContentResolver();
               cursor = resolver.query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,columns, null, null, null);
               if (cursor!=null){
                    while (cursor.moveToNext()){
                         int index = cursor.getColumnIndex(columns[0]);
                         return cursor.getString(index);
                    }
               }

          }catch (Exception e){
               e.printStackTrace();
          }finally {
               if (cursor!=null){
                    cursor.close();
               }
          }
          return "";
     }

     /**
      * Stores the name as given, in one update call. Failures are only printed.
      */
     public static void setSpcDeviceName(Context context, String spcDeviceName){
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("spc_device_name",spcDeviceName);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,contentValues,null,null);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * 语音唤醒-查询远场拾取是否打开，默认打开
      */
     public static boolean isRemoteVoiceFarrecodeOn(Context context) {
          // Defaults to on. A null or empty cursor, a missing column or an exception all fall
          // through to return true. Only the first row counts: "1", or any text parseBoolean reads
          // as true, gives true, and any other value, such as "0" or "false", gives false.
          Cursor cursor = null;
          try {
               String[] columns = {"spc_remote_voice_farrecode_status"};
               cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       columns,
                       null,
                       null,
                       null);

               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         // A missing column gives index -1. Breaking out here sends the method to
                         // the default true instead of reading with a bad index.
                         if (index == -1) {
                              break;
                         }
                         String valueText = cursor.getString(index);
                         return "1".equals(valueText) || Boolean.parseBoolean(valueText);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return true;
     }

     /**
      * 语音唤醒-打开和关闭远场拾取设置
      * @param openOrClose true:打开, false：关闭
      */
     public static void setRemoteVoiceFarrecode(Context context, boolean openOrClose) {
          // A null context returns before any provider call, so the stored flag stays as it was.
          // Exceptions below are swallowed without logging.
          if (context == null) {
               return;
          }
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               // This is stored as a boolean. The reader accepts "1" or text that parseBoolean accepts.
               contentValues.put("spc_remote_voice_farrecode_status", openOrClose);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {

          }
     }

     /**
      * 设置语音唤醒灵敏度
      */
     public static void setSpeechWakeupSensitivity(Context context, int sensitivity) {
          // A null context returns early. The sensitivity is stored as an integer with no range
          // enforced here, and failures are swallowed without logging.
          if (context == null) {
               return;
          }
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("spc_remote_voice_wakeup_sensitivity", sensitivity);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {

          }
     }

     /**
      * Returns the first row's integer. A null or empty cursor, a missing column or an exception
      * gives 0.
      */
     public static int getSpeechWakeupSensitivity(Context context) {
          Cursor cursor = null;
          try {
               String[] columns = {"spc_remote_voice_wakeup_sensitivity"};
               cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       columns,
                       null,
                       null,
                       null);

               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         if (index == -1) {
                              break;
                         }
                         return cursor.getInt(index);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return 0;
     }

     /**
      * 设置远程语音唤醒取消弹窗触发的范围
      */
     public static void setSpeechWakeupCloseScope(Context context, int scope) {
          // A null context returns early. The scope is stored as an unchecked integer, and
          // failures are swallowed silently.
          if (context == null) {
               return;
          }
          try {
               ContentResolver resolver = context.getContentResolver();
               ContentValues contentValues = new ContentValues();
               contentValues.put("spc_remote_voice_wakeup_close_scope", scope);
               resolver.update(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI, contentValues, null, null);
          } catch (Exception e) {

          }
     }

     /**
      * The same first-row read as getSpeechWakeupSensitivity, but the fallback is 1 rather than 0,
      * so an unset or unreadable scope reads as 1.
      */
     public static int getSpeechWakeupCloseScope(Context context) {
          Cursor cursor = null;
          try {
               String[] columns = {"spc_remote_voice_wakeup_close_scope"};
               cursor = context.getContentResolver().query(LeradAPI.PROVIDER.LERAD_PROVIDER_SETTINGS_CONTENT_URI,
                       columns,
                       null,
                       null,
                       null);

               if (cursor != null) {
                    while (cursor.moveToNext()) {
                         int index = cursor.getColumnIndex(columns[0]);
                         if (index == -1) {
                              break;
                         }
                         return cursor.getInt(index);
                    }
               }
          } catch (Exception e) {

          } finally {
               if (cursor != null) {
                    cursor.close();
               }
          }
          return 1;
     }
}
