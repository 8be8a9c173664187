/*
 * Keeps sponsor records in the air_sponsor SQLite table and turns them into banner bitmaps and
 * link Uris for the screens. Reads go through the getSponsors and getSponsor variants. Each one
 * opens its own DatabaseHelper connection, closes it on its normal path, and maps rows with
 * buildSponsorFromCursor. addOrUpdateSponsor treats type, order and area as the key of a row. It
 * inserts missing rows with empty image columns, then starts background downloads for image URLs
 * that differ from the stored ones. updateInfoImage writes a file name into one image column. Each
 * banner or link that is found triggers an asynchronous HTTP log post with the banner kind, the
 * sponsor id and the device id.
 */
package com.obtevo.apps.airsofttimer.persistencia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.obtevo.apps.airsofttimer.auxiliar.AppHelper;
import com.obtevo.apps.airsofttimer.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsofttimer.auxiliar.HttpHelper;
import com.obtevo.apps.airsofttimer.auxiliar.HttpStandardPost;
import com.obtevo.apps.airsofttimer.auxiliar.JsonStandardMessage;
import com.obtevo.apps.airsofttimer.auxiliar.RandomGenerator;
import com.obtevo.apps.airsofttimer.negocio.Sponsor;
import com.obtevo.apps.airsofttimer.services.DownloadBanner;

import java.io.File;
import java.util.ArrayList;

/**
 * Every member is static and there is no shared state between calls; each call opens and closes
 * its own database connection, so methods can be called in any order.
 */
public class SponsorManager {

    /**
     * Chooses one of three queries by which filters are null. If both are null it returns every
     * row. If only area is given it filters on area. Any other combination uses the area-and-type
     * query. The result is a new list that is never null, and it is empty when nothing matches.
     */
    public static ArrayList<Sponsor> getSponsors(Context context, String area, String tipo) {
        //GET READABLE DATABASE
        DatabaseHelper dbh= new DatabaseHelper(context);
        SQLiteDatabase db = dbh.getReadableDatabase();
        Cursor c;
        String sql="";
        if ((area==null) && (tipo==null)) {
            sql="SELECT _id, tipo_sponsor, orden_sponsor, url_img_splash, url_img_home_platinum, url_img_home_gold, url_img_detail, url_img_credits, area,link, fecha_ultima_actualizacion FROM air_sponsor";
            c = db.rawQuery(sql, null);
        } else {
            if((area!=null) && (tipo == null)){
                sql = "SELECT _id, tipo_sponsor, orden_sponsor, url_img_splash, url_img_home_platinum, " +
                        "url_img_home_gold, url_img_detail, url_img_credits, area,link, fecha_ultima_actualizacion " +
                        "FROM air_sponsor WHERE area=? ";
                c = db.rawQuery(sql, new String[]{area});
            } else {
                sql = "SELECT _id, tipo_sponsor, orden_sponsor, url_img_splash, url_img_home_platinum, " +
                        "url_img_home_gold, url_img_detail, url_img_credits, area,link, fecha_ultima_actualizacion " +
                        "FROM air_sponsor  WHERE area=? AND tipo_sponsor=?";
                c = db.rawQuery(sql, new String[]{String.valueOf(area), tipo});
            }

        }

        //PREPARE THE RESULTS ARRGLIST
        ArrayList<Sponsor> lista= new ArrayList<Sponsor>();

        // With no rows the cursor and connection are closed here, and the empty list is returned.
        if (c.getCount() == 0 ) { //NO RECORDS
            //CLOSE READABLE CONNETION
            c.close();
            db.close();
        } else {//RECORDS EXIST
            //READ ALL RECORDS
            try{
                // A fresh cursor starts before the first row, so moveToNext visits each row
                // exactly once.
                while(c.moveToNext()) {
                    Sponsor sp = buildSponsorFromCursor(c);
                    lista.add(sp);
                }
            } catch (Exception e) {
                // Any failure while mapping rows is rethrown unchecked with the original message.
                // The finally block still closes the cursor and database first.
                throw new IllegalArgumentException("Error " + e.getMessage());
            } finally {
                c.close();
                db.close();
            }

        }
        return lista;

    }

    /**
     * The area comes from the app settings through AppHelper.getArea. If that area is null, the
     * call falls into the no-filter branch and returns every sponsor.
     */
    public static ArrayList<Sponsor> getSponsorsPorArea(Context context) {
        //GET AREA
        String area=AppHelper.getArea(context);

        //EXECUTE QUERY
        return getSponsors(context,area,null);

    }

    public static ArrayList<Sponsor> getSponsors(Context context) {
        return getSponsors(context,null,null);
    }

    /**
     * Looks up the row keyed by type, order and area, and returns the first match or null. The
     * order is concatenated into the SQL as an integer, while type and area are bound. There is no
     * try block here, so query errors reach the caller.
     */
    public static Sponsor getSponsor(Context context, String tipo_sponsor, int orden_sponsor, String area) {
        Sponsor sponsor=null;

        //GET READABLE DATABASE
        DatabaseHelper dbh= new DatabaseHelper(context);
        SQLiteDatabase db = dbh.getReadableDatabase();

        //EXECUTE QUERY TO CHECK IF THIS INSERT EXISTS
        String sql= "SELECT * FROM air_sponsor " +
                "WHERE orden_sponsor=" + String.valueOf(orden_sponsor) + " " +
                "AND tipo_sponsor=? "+
                "and area=? ";
        // The bound values fill the two placeholders in order: type first, then area.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(tipo_sponsor), String.valueOf(area)});
        if (c.getCount() == 0 ) { //NO RECORD
            c.close();
            db.close();
        } else {//RECORD EXISTS

            //GET THE FIRST RECORD
            c.moveToFirst();
            // Only the first matching row is mapped. Any further rows with the same key are
            // ignored.
            sponsor = buildSponsorFromCursor(c);

            //CLOSE CONNECTION
            c.close();
            db.close();
        }



        return sponsor;

    }

    /**
     * Same lookup limited to the current area, as used by the banner and link getters below.
     */
    public static Sponsor getSponsor(Context context, String tipo_sponsor, int orden_sponsor) {
        //GET AREA
        String area=AppHelper.getArea(context);
        return getSponsor(context,tipo_sponsor,orden_sponsor,area);

    }

    /**
     * Looks up a row by primary key in any area. A failure is logged with the SQL text and the
     * method then returns null, so a database error and a missing row look the same to the caller.
     */
    public static Sponsor getSponsor(Context context, int idSponsor) {
        Sponsor sponsor=null;
        String sql="SELECT * FROM air_sponsor WHERE _id=" + String.valueOf(idSponsor);

        try {
                //GET READABLE DATABASE
                DatabaseHelper dbh = new DatabaseHelper(context);
                SQLiteDatabase db = dbh.getReadableDatabase();


            Cursor c = db.rawQuery(sql, null);
            if (c.getCount() == 0) { //NO RECORD
                c.close();
                db.close();
            } else {//RECORD EXISTS

                //GET THE FIRST RECORD
                c.moveToFirst();
                sponsor = buildSponsorFromCursor(c);

                //CLOSE CONNECTION
                c.close();
                db.close();
            }
        } catch (Exception e) {
            AppHelper.log("ERROR", "Ejecución SQL:" + sql);
        }


        return sponsor;

    }

    /**
     * Finds columns by name, so it works both with SELECT * and with the explicit column list in
     * getSponsors. The cursor must already be on a row, and all eleven columns must be present,
     * otherwise getColumnIndex yields -1 and the getter fails. The update date is read as an int.
     */
    public static Sponsor buildSponsorFromCursor(Cursor item) {
        int idx_id=item.getColumnIndex("_id");
        int id=item.getInt(idx_id);

        int idx_tipo_sponsor=item.getColumnIndex("tipo_sponsor");
        String tipo_sponsor=item.getString(idx_tipo_sponsor);

        int idx_orden_sponsor=item.getColumnIndex("orden_sponsor");
        int orden_sponsor=item.getInt(idx_orden_sponsor);

        int idx_url_img_splash=item.getColumnIndex("url_img_splash");
        String url_img_splash=item.getString(idx_url_img_splash);

        int idx_url_img_home_platinum=item.getColumnIndex("url_img_home_platinum");
        String url_img_home_platinum=item.getString(idx_url_img_home_platinum);

        int idx_url_img_home_gold=item.getColumnIndex("url_img_home_gold");
        String url_img_home_gold=item.getString(idx_url_img_home_gold);

        int idx_url_img_detail=item.getColumnIndex("url_img_detail");
        String url_img_detail=item.getString(idx_url_img_detail);

        int idx_url_img_credits=item.getColumnIndex("url_img_credits");
        String url_img_credits=item.getString(idx_url_img_credits);

        int idx_area=item.getColumnIndex("area");
        String area=item.getString(idx_area);

        int idx_link=item.getColumnIndex("link");
        String link=item.getString(idx_link);

        int idx_fecha_ultima_actualizacion=item.getColumnIndex("fecha_ultima_actualizacion");
        int fecha_ultima_actualizacion=item.getInt(idx_fecha_ultima_actualizacion);



        return new Sponsor(id,tipo_sponsor,orden_sponsor,url_img_splash,url_img_home_platinum,url_img_home_gold,url_img_detail,url_img_credits,area,link,fecha_ultima_actualizacion);
    }

    /**
     * Upserts a sponsor received from elsewhere, matching on type, order and area rather than on
     * id. A missing row is inserted. Then the images whose URL changed are downloaded, and the
     * link and date are rewritten only if the link differs.
     */
    public static void addOrUpdateSponsor(Context context, Sponsor s) {
        String tipo_sponsor=s.getTipo_sponsor();
        int orden_sponsor=s.getOrden_sponsor();
        String area=s.getArea();
        String sql;

        //INSERTAR REGISTRO
        //CHECK IF IT ALREADY EXISTS
        Sponsor spActual=getSponsor(context,tipo_sponsor,orden_sponsor,area);
        // No row has this type, order and area, so a new row must be created.
        if (spActual == null) {  //NOT EXISTS, I MUST INSERT IT

            //I MUSTs CHECK ID_SPONSOR WHICH APPARENTLY NOT EXISTS, WITH TYPE AND ORDER IT DOESN'T EXISTS, COULD EXISTS WITH ID. IF IT EXISTS, I MUST DELETE RECORD AND INSERT WITH ID
            Sponsor spActual2=getSponsor(context,s.getId_sponsor());
            if (spActual2 != null) {//I MUST DELETE RECORD
                deleteSponsor(context,s.getId_sponsor());
            }


            //ADD NEW RECORD
            int id=s.getId_sponsor();
            String link=s.getLink();
            int fecha_ultima_actualizacion=s.getFechaUltimaActualizacion();
            // The image columns start as empty strings. Because of this, every non-empty incoming
            // image URL counts as changed in downloadImagesSponsor. For example, an incoming
            // splash "a.png" is compared with the stored "" and is downloaded. Id, order and date
            // are concatenated as numbers, and type, area and link are bound.
            sql="INSERT INTO air_sponsor (_id,tipo_sponsor,orden_sponsor,url_img_splash,url_img_home_platinum, " +
                    "url_img_home_gold,url_img_detail,url_img_credits, area, link, fecha_ultima_actualizacion) " +
                    " VALUES (" +
                    id + "," +
                    "?, " +
                    orden_sponsor + "," +
                    "'','','','','',?,?,"+fecha_ultima_actualizacion+")";


            // Insert errors are only logged. The method then carries on with the re-read below.
            try {
                //GET WRITABLE DATABASE
                DatabaseHelper dbh = new DatabaseHelper(context);
                SQLiteDatabase db = dbh.getWritableDatabase();
                //CREATE RECORD
                db.execSQL(sql, new Object[]{String.valueOf(tipo_sponsor), String.valueOf(area), String.valueOf(link)});

                //CLOSE DATABASE CONNECTION
                db.close();

            } catch (Exception e) {
                AppHelper.log("ERROR", "Ejecución SQL:" + sql);
            }

            //READ NEW RECORD
            spActual=getSponsor(context,tipo_sponsor,orden_sponsor,area);

        }
        //DOWNLOAD IMAGES THAT CHANGED
        downloadImagesSponsor(context,s,spActual);

        //UPDATE DATA IF PROCEED
        if (!s.getLink().equals(spActual.getLink())) {
            updateOnlyDataSponsor(context,s,spActual);
        }




    }

    /**
     * The update date is concatenated as an integer, while link, type and area are bound in that
     * order to the three placeholders.
     */
    public static void updateOnlyDataSponsor(Context context, Sponsor s, Sponsor spActual) {
        // The link and the date come from s. Rows are matched by type, order and area, not by
        // _id.
        String sql= "UPDATE air_sponsor SET " +
                "link=?, " +
                "fecha_ultima_actualizacion=" + s.getFechaUltimaActualizacion() +
                " WHERE " +
                "tipo_sponsor=? " +
                "AND orden_sponsor=" + String.valueOf(spActual.getOrden_sponsor()) +
                " and area=?";
        try {
            //GET WRITABLE DATABASE
            DatabaseHelper dbh= new DatabaseHelper(context);
            SQLiteDatabase db = dbh.getWritableDatabase();

            //UPDATE RECORD
            db.execSQL(sql, new Object[]{String.valueOf(s.getLink()), String.valueOf(spActual.getTipo_sponsor()), String.valueOf(spActual.getArea())});

            //CLOSE DATABASE CONNECTION
            db.close();

        } catch (Exception e) {
            AppHelper.log("ERROR", "Ejecución SQL:" + sql);

        }
    }

    /**
     * Checks four image kinds in turn: splash, home gold, detail and home platinum. A download
     * task starts when the incoming URL is non-empty and differs from the stored value. Each task
     * receives the URL, the column name it belongs to and the incoming sponsor. The tasks run
     * asynchronously, so this returns before any download ends. The credits image is never checked
     * here.
     */
    public static void downloadImagesSponsor(Context context, Sponsor s, Sponsor spActual) {
        DownloadBanner dlb;
        // An empty incoming URL means no image is offered, so the stored value is kept.
        if (!s.getUrl_img_splash().equals("")) {
            if (!s.getUrl_img_splash().equals(spActual.getUrl_img_splash())) {
                //DOWNLOAD  SPLASH IMAGE
                AppHelper.log("SPONSOR", "DESCARGANDO IMAGEN: " + s.getUrl_img_splash());
                // DownloadBannerTask is an inner class, so each task needs an enclosing
                // DownloadBanner instance, created here.
                dlb = new DownloadBanner();
                dlb.new DownloadBannerTask(context).execute(s.getUrl_img_splash(), "url_img_splash", s) ;
            }
        }
        if (!s.getUrl_img_home_gold().equals("")) {
            if (!s.getUrl_img_home_gold().equals(spActual.getUrl_img_home_gold())) {
                //DOWNLOAD  HOME GOLD IMAGE
                AppHelper.log("SPONSOR", "DESCARGANDO IMAGEN: " + s.getUrl_img_home_gold());
                dlb = new DownloadBanner();
                dlb.new DownloadBannerTask(context).execute(s.getUrl_img_home_gold(), "url_img_home_gold", s) ;
            }
        }
        if (!s.getUrl_img_detail().equals("")) {
            if (!s.getUrl_img_detail().equals(spActual.getUrl_img_detail())) {
                //DOWNLOAD  DETAIL IMAGE
                AppHelper.log("SPONSOR", "DESCARGANDO IMAGEN: " + s.getUrl_img_detail());
                dlb = new DownloadBanner();
                dlb.new DownloadBannerTask(context).execute(s.getUrl_img_detail(), "url_img_detail", s) ;
            }
        }
        if (!s.getUrl_img_home_platinum().equals("")) {
            if (!s.getUrl_img_home_platinum().equals(spActual.getUrl_img_home_platinum())) {
                //DOWNLOAD  HOME PLATINUM IMAGE
                AppHelper.log("SPONSOR", "DESCARGANDO IMAGEN: " + s.getUrl_img_home_platinum());
                dlb = new DownloadBanner();
                dlb.new DownloadBannerTask(context).execute(s.getUrl_img_home_platinum(), "url_img_home_platinum", s) ;
            }
        }
    }


    /**
     * Stores a file name in the column named by txtType, on the row with the sponsor's type, order
     * and area. txtType is concatenated into the SQL as a column name, so it must be one of the
     * table's columns, such as the names downloadImagesSponsor passes. Errors are logged and
     * otherwise ignored.
     */
    public static void updateInfoImage(Context context, String txtFilename, String txtType, Sponsor s) {
        String sql="UPDATE air_sponsor SET " + txtType + "=? " +
                "WHERE tipo_sponsor=? " +
                "AND orden_sponsor=" + String.valueOf(s.getOrden_sponsor()) +
                " and area=?";
        try {

            //GET WRITABLE DATABASE
            DatabaseHelper dbh= new DatabaseHelper(context);
            SQLiteDatabase db = dbh.getWritableDatabase();

            //UPDATE RECORD
            db.execSQL(sql, new Object[]{String.valueOf(txtFilename), String.valueOf(s.getTipo_sponsor()), String.valueOf(s.getArea())});

            //CLOSE DATABASE CONNECTION
            db.close();

        } catch (Exception e) {
            AppHelper.log("ERROR", "Ejecución SQL:" + sql);
        }

    }


	/**
	 * Removes a row by primary key. Removing an id that does not exist changes nothing, and errors
	 * are only logged.
	 */
	public static void deleteSponsor(Context context, int idSponsor) {

        String sql= "DELETE FROM air_sponsor " +
                "WHERE _id=" + String.valueOf(idSponsor);
        try {

            //GET WRITABLE DATABASE
            DatabaseHelper dbh= new DatabaseHelper(context);
            SQLiteDatabase db = dbh.getWritableDatabase();

            //DELETE RECORD
            db.execSQL(sql);

            //CLOSE DATABASE CONNECTION
            db.close();

        } catch (Exception e) {
            AppHelper.log("ERROR", "Ejecución SQL:" + sql);
        }

	}

    /**
     * Splash banner from the PLATINUM sponsor with order 1 in the current area. The stored value
     * is a file name relative to the app's files directory. It returns null if there is no
     * sponsor, the name is empty, or the file is missing. The log post is sent only when the file
     * exists, even if decoding then yields null.
     */
    public static Bitmap getImageSplash(Context context) {
        Bitmap bitmap = null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"PLATINUM",1);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor para Imagen Splash");
        } else {
            if (s.getUrl_img_splash().equals("")) {
                AppHelper.log("SPONSOR", "No existe imagen del Sponsor para Imagen Splash");
            } else {
                //finally create the abstract file
                String path = context.getFilesDir().toString();
                // The stored name is resolved against context.getFilesDir, the same directory the
                // image checks here expect downloaded banners to be in.
                File file = new File(path, s.getUrl_img_splash());
                if (!file.exists()) {
                    AppHelper.log("SPONSOR", "No existe archivo de imagen del Sponsor para Imagen Splash");
                } else {
                    bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
                    sendSponsorLog(context,"SPLASH",s);
                }
            }
        }

        return bitmap;
    }

    /**
     * Same lookup as the splash banner but reads the home platinum column, and it is logged as a
     * HOME view.
     */
    public static Bitmap getImageHomePlatinum(Context context) {
        Bitmap bitmap = null;

        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s = getSponsor(context, "PLATINUM", 1);
        if (s == null) {
            AppHelper.log("SPONSOR", "No existe Sponsor para Imagen Platinum Home");
        } else {
            if (s.getUrl_img_home_platinum().equals("")) {
                AppHelper.log("SPONSOR", "No existe imagen del Sponsor para Imagen Platinum Home");
            } else {
                //finally create the abstract file
                String path = context.getFilesDir().toString();
                File file = new File(path, s.getUrl_img_home_platinum());
                if (!file.exists()) {
                    AppHelper.log("SPONSOR", "No existe archivo de imagen del Sponsor para Imagen Platinum Home");
                } else {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    sendSponsorLog(context,"HOME",s);
                }
            }
        }

        return bitmap;
    }

    /**
     * Uses the GOLD sponsor with order 2. Both gold slots read the same home gold column and
     * differ only in the order they query.
     */
    public static Bitmap getImageHomeGold1(Context context) {
        Bitmap bitmap = null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"GOLD",2);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor para Imagen Home Gold 1");
        } else {
            if (s.getUrl_img_home_gold().equals("")) {
                AppHelper.log("SPONSOR", "No existe imagen del Sponsor para Imagen Home Gold 1");
            } else {
                //finally create the abstract file
                String path = context.getFilesDir().toString();
                File file = new File(path, s.getUrl_img_home_gold());
                if (!file.exists()) {
                    AppHelper.log("SPONSOR", "No existe archivo de imagen del Sponsor para Imagen Home Gold 1");
                } else {
                    bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
                    sendSponsorLog(context,"HOME",s);
                }
            }
        }

        return bitmap;
    }

    /**
     * Second gold slot: the GOLD sponsor with order 3, logged as a HOME view.
     */
    public static Bitmap getImageHomeGold2(Context context) {
        Bitmap bitmap = null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"GOLD",3);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor para Imagen Home Gold 2");
        } else {
            if (s.getUrl_img_home_gold().equals("")) {
                AppHelper.log("SPONSOR", "No existe imagen del Sponsor para Imagen Home Gold 2");
            } else {
                //finally create the abstract file
                String path = context.getFilesDir().toString();
                File file = new File(path, s.getUrl_img_home_gold());
                if (!file.exists()) {
                    AppHelper.log("SPONSOR", "No existe archivo de imagen del Sponsor para Imagen Home Gold 2");
                } else {
                    bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
                    sendSponsorLog(context,"HOME",s);
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the platinum sponsor's link as a Uri, or null if there is no sponsor or the link is
     * empty. The click is logged before the link is parsed.
     */
    public static Uri getURLPlatinum(Context context) {
        Uri uri=null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"PLATINUM",1);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor Platinum");
        } else {
            if (s.getLink().equals("")){
                AppHelper.log("SPONSOR", "No existe link para Sponsor Platinum");
            } else {
                sendSponsorLog(context,"LINK",s);
                uri= Uri.parse(s.getLink());
            }
        }

        return uri;

    }

    /**
     * Link of the GOLD sponsor with order 2, with the same null cases as the platinum link.
     */
    public static Uri getURLGold1(Context context) {
        Uri uri=null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"GOLD",2);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor Gold 1");
        } else {
            if (s.getLink().equals("")){
                AppHelper.log("SPONSOR", "No existe link para Sponsor Gold 1");
            } else {
                sendSponsorLog(context,"LINK",s);
                uri= Uri.parse(s.getLink());
            }
        }

        return uri;

    }

    /**
     * Link of the GOLD sponsor with order 3, with the same null cases.
     */
    public static Uri getURLGold2(Context context) {
        Uri uri=null;
        //GET THE ONLY AVAILABLE SPONSOR TO USE
        Sponsor s=getSponsor(context,"GOLD",3);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor Gold 2");
        } else {
            if (s.getLink().equals("")){
                AppHelper.log("SPONSOR", "No existe link para Sponsor Gold 2");
            } else {
                sendSponsorLog(context,"LINK",s);
                uri= Uri.parse(s.getLink());
            }
        }

        return uri;

    }

    /**
     * Looks up by id without an area filter, so it can return a sponsor from any area. It returns
     * null if the id is unknown or the link is empty.
     */
    public static Uri getURLDeSponsor(Context context, int idSponsor) {
        Uri uri=null;
        //GET THE SPONSOR BY ID
        Sponsor s=getSponsor(context, idSponsor);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor id:" + String.valueOf(idSponsor));
        } else {
            if (s.getLink().equals("")){
                AppHelper.log("SPONSOR", "No existe link para Sponsor  id:" + String.valueOf(idSponsor));
            } else {
                sendSponsorLog(context,"LINK",s);
                uri= Uri.parse(s.getLink());
            }
        }

        return uri;
    }


    /**
     * Detail banner of a sponsor chosen by id, from the detail image column, logged as DETAIL. It
     * has the same null cases as the splash banner.
     */
    public static Bitmap getBannerDeSponsor(Context context, int idSponsor) {
        Bitmap bitmap = null;

        //GET THE SPONSOR BY ID
        Sponsor s=getSponsor(context,idSponsor);
        if (s==null) {
            AppHelper.log("SPONSOR", "No existe Sponsor id:" + String.valueOf(idSponsor));
        } else {
            if (s.getUrl_img_detail().equals("")) {
                AppHelper.log("SPONSOR", "No existe imagen del Sponsor id:" + String.valueOf(idSponsor));
            } else {
                //finally create the abstract file
                String path = context.getFilesDir().toString();
                File file = new File(path, s.getUrl_img_detail());
                if (!file.exists()) {
                    AppHelper.log("SPONSOR", "No existe archivo de imagen del Sponsor id:" + String.valueOf(idSponsor));
                } else {
                    bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
                    sendSponsorLog(context,"DETAIL",s);
                }
            }
        }
        return bitmap;
    }

    /**
     * Picks the id of one sponsor in the current area, or returns 0 when the area has none, so 0
     * signals that no sponsor is available. With exactly one sponsor its id is returned without
     * using the random generator.
     */
    public static int getRandomSponsor(Context context) {

        int s=0;

        // 1. CHECK HOW MANY SPONSOR AVAILBALE FOR CURRENT AREA
        ArrayList<Sponsor> availableSponsors=SponsorManager.getSponsorsPorArea(context);
        int cantidad=availableSponsors.size();

        // 2. FIND AN SPONSOR RANDOMLY
        if (cantidad==0) { //NO SPONSOR AVAILABLE
            s=0;
        } else {
            if (cantidad == 1) {
                Sponsor sp = availableSponsors.get(0);
                s = sp.getId_sponsor();
            } else {
                // With, say, three sponsors, the index drawn from the generator selects which of
                // the three ids is returned.
                RandomGenerator r=new RandomGenerator();
                int min=0;
                int max=cantidad;
                // Arguments go in as (max, min) with max equal to the list size; the index must
                // stay below cantidad for get(index) not to throw.
                int index= r.rand(max,min);
                Sponsor sp = availableSponsors.get(index);
                s = sp.getId_sponsor();
            }

        }



        return s;
    }


    /**
     * Fires an asynchronous log post and returns at once. The array order is banner kind, sponsor
     * id, device id, which is the order doInBackground reads.
     */
    public static void sendSponsorLog(Context context, String banner, Sponsor sponsor) {
        new SponsorRealLogTask().execute(new String[]{banner,String.valueOf(sponsor.getId_sponsor()), AppHelper.getDeviceID(context)});
    }

    /**
     * Runs the sponsor view or click log post on a background thread.
     */
    private static class SponsorRealLogTask extends AsyncTask<String, Void, JsonStandardMessage> {

        private Exception exception;
        private Sponsor sp;

        // strings: banner, sponsor id, device id
        @Override
        protected JsonStandardMessage doInBackground(String... strings) {
            JsonStandardMessage m;
            try {
                HttpHelper http = new HttpHelper();
                HttpCommsConfig cfg = new HttpCommsConfig();
                // getSponsorLogPost takes the device id first, then the banner kind, then the
                // sponsor id, so the indexes here reorder the incoming array.
                HttpStandardPost post = cfg.getSponsorLogPost(strings[2], strings[0], strings[1]);

                m = http.postToJSONMessage(post);
            } catch (Exception e) {
                AppHelper.log("ERROR POST LOG SPONSOR", strings[0] + " - " + strings[1] + " - " + e.getMessage());
                m = null;
            }
            return m;

        }

        /**
         * The result is ignored, so neither a server reply nor a failed post affects the app's
         * state.
         */
        @Override
        protected void onPostExecute(JsonStandardMessage message) {

        }
    }


}
