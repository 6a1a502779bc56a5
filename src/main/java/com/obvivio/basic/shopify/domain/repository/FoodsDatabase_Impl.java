/*
 * Sets up the Room database behind FoodsDatabase: it builds the SQLite open helper that creates,
 * opens and checks seven tables for orders, order line items, order addresses, fulfillments and
 * fulfillment line items with their locations and tax lines, and it hands out seven DAO objects.
 * createOpenHelper wraps a RoomOpenHelper.Delegate. Its createAllTables runs on a new file, onOpen
 * turns on foreign keys and starts change tracking, and validateMigration compares every live
 * table with the layout it expects. createInvalidationTracker lists the same seven tables so
 * observers hear of writes to any of them. Each DAO getter builds its implementation once, passing
 * this database instance to it.
 */
package com.obvivio.basic.shopify.domain.repository;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's base class calls createOpenHelper and createInvalidationTracker while it initialises, so
 * both must describe the same set of tables; the DAO getters are only useful after that setup has
 * run.
 */
public class FoodsDatabase_Impl extends FoodsDatabase {
  /**
   * Each cached DAO is null until its first request. The field is volatile so that a thread
   * reading a non-null value outside the lock also sees a fully constructed object.
   */
  private volatile OrderDao _orderDao;

  private volatile FulfillmentDao _fulfillmentDao;

  private volatile OrderLineItemDao _orderLineItemDao;

  private volatile OrderAddressDao _orderAddressDao;

  private volatile FulfillmentLineItemDao _fulfillmentLineItemDao;

  private volatile FulfillmentLineItemLocationDao _fulfillmentLineItemLocationDao;

  private volatile FulfillmentLineItemTaxLineDao _fulfillmentLineItemTaxLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version the open helper works toward. A file at an
    // older version goes through the configured migrations and then validateMigration, or through
    // dropAllTables followed by createAllTables when the configuration allows destructive
    // fallback.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orders is keyed by the TEXT order_id and declares no foreign keys; address_id is a plain
        // column with no link to order_addresses, so deleting an address leaves orders untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`order_id` TEXT NOT NULL, `order_number` INTEGER NOT NULL, `email` TEXT, `order_phone` TEXT, `processed_At` INTEGER, `customer_locale` TEXT, `customer_url` TEXT, `sub_total_price` REAL, `total_price` REAL, `total_shipping_price` REAL, `total_tax` REAL, `total_refunded` REAL, `address_id` TEXT, `cursor` TEXT, PRIMARY KEY(`order_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_line_items` (`line_item_id` TEXT NOT NULL, `title` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `cursor` TEXT, `order_id` TEXT NOT NULL, `id` TEXT, `product_id` TEXT, `price` REAL, `image_url` TEXT, `variant_title` TEXT, `is_available` INTEGER, PRIMARY KEY(`line_item_id`), FOREIGN KEY(`order_id`) REFERENCES `orders`(`order_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child key so lookups by order and cascade deletes from orders find matching
        // line items without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_order_line_items_order_id` ON `order_line_items` (`order_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_addresses` (`id` TEXT NOT NULL, `address1` TEXT, `address2` TEXT, `city` TEXT, `company` TEXT, `country` TEXT, `country_code` TEXT, `first_name` TEXT, `formatted_area` TEXT, `last_name` TEXT, `phone` TEXT, `province` TEXT, `province_code` TEXT, `zip` TEXT, PRIMARY KEY(`id`))");
        // fulfillments uses an INTEGER id and an INTEGER order_id with no foreign key, so removing
        // an order does not remove its fulfillments here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fulfillments` (`id` INTEGER NOT NULL, `created_at` INTEGER, `order_id` INTEGER NOT NULL, `service` TEXT, `shipment_status` TEXT, `status` TEXT, `tracking_company` TEXT, `tracking_number` TEXT, `tracking_numbers` TEXT, `tracking_url` TEXT, `tracking_urls` TEXT, `updated_at` INTEGER, PRIMARY KEY(`id`))");
        // Here the column named line_item_id points at fulfillments.id, not at another line item;
        // it is nullable, and SQLite does not check a NULL child key, so a row may exist with no
        // parent. The flag columns gift_card through taxable are stored as INTEGER NOT NULL, and
        // price and total_discount are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fulfillment_line_items` (`id` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `fulfillable_quantity` INTEGER NOT NULL, `grams` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `variant_id` INTEGER NOT NULL, `name` TEXT, `title` TEXT, `variant_title` TEXT, `sku` TEXT, `price` TEXT, `fulfillment_service` TEXT, `fulfillment_status` TEXT, `variant_inventory_management` TEXT, `total_discount` TEXT, `vendor` TEXT, `gift_card` INTEGER NOT NULL, `product_exists` INTEGER NOT NULL, `requires_shipping` INTEGER NOT NULL, `taxable` INTEGER NOT NULL, `line_item_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`line_item_id`) REFERENCES `fulfillments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_fulfillment_line_items_line_item_id` ON `fulfillment_line_items` (`line_item_id`)");
        // Locations hang off fulfillment_line_items.id, so deleting one fulfillment cascades two
        // levels: first to its line items, then to their locations and tax lines.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fulfillment_line_item_locations` (`id` INTEGER NOT NULL, `type` INTEGER, `address1` TEXT, `address2` TEXT, `city` TEXT, `country_code` TEXT, `name` TEXT, `province_code` TEXT, `zip` TEXT, `fulfillment_line_item_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`fulfillment_line_item_id`) REFERENCES `fulfillment_line_items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_fulfillment_line_item_locations_fulfillment_line_item_id` ON `fulfillment_line_item_locations` (`fulfillment_line_item_id`)");
        // Tax lines use a TEXT id, unlike the INTEGER ids of their parent table, and rate must be
        // non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fulfillment_line_item_tax_lines` (`id` TEXT NOT NULL, `price` TEXT, `rate` REAL NOT NULL, `title` TEXT, `fulfillment_line_item_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`fulfillment_line_item_id`) REFERENCES `fulfillment_line_items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_fulfillment_line_item_tax_lines_fulfillment_line_item_id` ON `fulfillment_line_item_tax_lines` (`fulfillment_line_item_id`)");
        // IF NOT EXISTS together with INSERT OR REPLACE below lets this step run again over a file
        // that already holds the master table, because the single row with id 42 is overwritten
        // rather than duplicated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash string passed with this delegate; on later
        // opens RoomOpenHelper reads this row and throws if they differ, so schema changes need a
        // new hash written here as well.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cb038e7da5afc9fa2fd722d968c25688\")");
      }

      // Used when the configuration falls back to destroying the schema; room_master_table is not
      // dropped, and createAllTables afterwards rewrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops run parent before child, for example orders before order_line_items; IF EXISTS
        // lets this run over a file that lacks some of the tables.
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `order_line_items`");
        _db.execSQL("DROP TABLE IF EXISTS `order_addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `fulfillments`");
        _db.execSQL("DROP TABLE IF EXISTS `fulfillment_line_items`");
        _db.execSQL("DROP TABLE IF EXISTS `fulfillment_line_item_locations`");
        _db.execSQL("DROP TABLE IF EXISTS `fulfillment_line_item_tax_lines`");
      }

      // Runs only after createAllTables on a new file, forwarding to the callbacks registered on
      // the builder in the order they were added; mCallbacks is null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check keeps a database built without callbacks from failing on creation.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new file or not, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection first so the base class can use it while the following steps and
        // the callbacks run.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables named in createInvalidationTracker before the
        // user callbacks are told the database is open.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the result of a migration against the expected schema, one table at a time, and
      // throws on the first mismatch with the entity class name and both layouts in the message.
      // Each Column takes a name, a type, a not-null flag and a primary key position: for example
      // ("order_id", "TEXT", true, 1) means NOT NULL and first key column, while 0 means the
      // column is not part of the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 14 for orders, and the map keys must be the
        // exact column names in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(14);
        _columnsOrders.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1));
        _columnsOrders.put("order_number", new TableInfo.Column("order_number", "INTEGER", true, 0));
        _columnsOrders.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsOrders.put("order_phone", new TableInfo.Column("order_phone", "TEXT", false, 0));
        _columnsOrders.put("processed_At", new TableInfo.Column("processed_At", "INTEGER", false, 0));
        _columnsOrders.put("customer_locale", new TableInfo.Column("customer_locale", "TEXT", false, 0));
        _columnsOrders.put("customer_url", new TableInfo.Column("customer_url", "TEXT", false, 0));
        _columnsOrders.put("sub_total_price", new TableInfo.Column("sub_total_price", "REAL", false, 0));
        _columnsOrders.put("total_price", new TableInfo.Column("total_price", "REAL", false, 0));
        _columnsOrders.put("total_shipping_price", new TableInfo.Column("total_shipping_price", "REAL", false, 0));
        _columnsOrders.put("total_tax", new TableInfo.Column("total_tax", "REAL", false, 0));
        _columnsOrders.put("total_refunded", new TableInfo.Column("total_refunded", "REAL", false, 0));
        _columnsOrders.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0));
        _columnsOrders.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0));
        // orders expects no foreign keys and no indices, so a migration that adds either to the
        // live table makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        // Any difference in column type, nullability, key position, foreign keys or indices fails
        // here; extra or missing columns fail too, because the whole column map is compared.
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.obvivio.basic.shopify.domain.model.OrderEntity).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // order_line_items expects 11 columns, with title, quantity and order_id as the only NOT
        // NULL columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsOrderLineItems = new HashMap<String, TableInfo.Column>(11);
        _columnsOrderLineItems.put("line_item_id", new TableInfo.Column("line_item_id", "TEXT", true, 1));
        _columnsOrderLineItems.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsOrderLineItems.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsOrderLineItems.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0));
        _columnsOrderLineItems.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsOrderLineItems.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsOrderLineItems.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsOrderLineItems.put("price", new TableInfo.Column("price", "REAL", false, 0));
        _columnsOrderLineItems.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsOrderLineItems.put("variant_title", new TableInfo.Column("variant_title", "TEXT", false, 0));
        _columnsOrderLineItems.put("is_available", new TableInfo.Column("is_available", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderLineItems = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are parent table, ON DELETE action, ON UPDATE action, child columns and parent
        // columns, matching the CASCADE and NO ACTION clauses in createAllTables.
        _foreignKeysOrderLineItems.add(new TableInfo.ForeignKey("orders", "CASCADE", "NO ACTION", Arrays.asList("order_id"), Arrays.asList("order_id")));
        final HashSet<TableInfo.Index> _indicesOrderLineItems = new HashSet<TableInfo.Index>(1);
        // The false marks the index as non-unique; the name must equal the one used in CREATE
        // INDEX, because index names are part of the comparison.
        _indicesOrderLineItems.add(new TableInfo.Index("index_order_line_items_order_id", false, Arrays.asList("order_id")));
        final TableInfo _infoOrderLineItems = new TableInfo("order_line_items", _columnsOrderLineItems, _foreignKeysOrderLineItems, _indicesOrderLineItems);
        final TableInfo _existingOrderLineItems = TableInfo.read(_db, "order_line_items");
        if (! _infoOrderLineItems.equals(_existingOrderLineItems)) {
          throw new IllegalStateException("Migration didn't properly handle order_line_items(com.obvivio.basic.shopify.domain.model.OrderLineItemEntity).\n"
                  + " Expected:\n" + _infoOrderLineItems + "\n"
                  + " Found:\n" + _existingOrderLineItems);
        }
        // order_addresses expects 14 columns with only the TEXT id required, and no foreign keys
        // or indices.
        final HashMap<String, TableInfo.Column> _columnsOrderAddresses = new HashMap<String, TableInfo.Column>(14);
        _columnsOrderAddresses.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrderAddresses.put("address1", new TableInfo.Column("address1", "TEXT", false, 0));
        _columnsOrderAddresses.put("address2", new TableInfo.Column("address2", "TEXT", false, 0));
        _columnsOrderAddresses.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsOrderAddresses.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsOrderAddresses.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsOrderAddresses.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsOrderAddresses.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsOrderAddresses.put("formatted_area", new TableInfo.Column("formatted_area", "TEXT", false, 0));
        _columnsOrderAddresses.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsOrderAddresses.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsOrderAddresses.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsOrderAddresses.put("province_code", new TableInfo.Column("province_code", "TEXT", false, 0));
        _columnsOrderAddresses.put("zip", new TableInfo.Column("zip", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderAddresses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderAddresses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderAddresses = new TableInfo("order_addresses", _columnsOrderAddresses, _foreignKeysOrderAddresses, _indicesOrderAddresses);
        final TableInfo _existingOrderAddresses = TableInfo.read(_db, "order_addresses");
        if (! _infoOrderAddresses.equals(_existingOrderAddresses)) {
          throw new IllegalStateException("Migration didn't properly handle order_addresses(com.obvivio.basic.shopify.domain.model.OrderAddressEntity).\n"
                  + " Expected:\n" + _infoOrderAddresses + "\n"
                  + " Found:\n" + _existingOrderAddresses);
        }
        // fulfillments expects 12 columns, including order_id as INTEGER NOT NULL, so a migration
        // that stores it as TEXT would be rejected.
        final HashMap<String, TableInfo.Column> _columnsFulfillments = new HashMap<String, TableInfo.Column>(12);
        _columnsFulfillments.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFulfillments.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsFulfillments.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsFulfillments.put("service", new TableInfo.Column("service", "TEXT", false, 0));
        _columnsFulfillments.put("shipment_status", new TableInfo.Column("shipment_status", "TEXT", false, 0));
        _columnsFulfillments.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsFulfillments.put("tracking_company", new TableInfo.Column("tracking_company", "TEXT", false, 0));
        _columnsFulfillments.put("tracking_number", new TableInfo.Column("tracking_number", "TEXT", false, 0));
        _columnsFulfillments.put("tracking_numbers", new TableInfo.Column("tracking_numbers", "TEXT", false, 0));
        _columnsFulfillments.put("tracking_url", new TableInfo.Column("tracking_url", "TEXT", false, 0));
        _columnsFulfillments.put("tracking_urls", new TableInfo.Column("tracking_urls", "TEXT", false, 0));
        _columnsFulfillments.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFulfillments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFulfillments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFulfillments = new TableInfo("fulfillments", _columnsFulfillments, _foreignKeysFulfillments, _indicesFulfillments);
        final TableInfo _existingFulfillments = TableInfo.read(_db, "fulfillments");
        if (! _infoFulfillments.equals(_existingFulfillments)) {
          throw new IllegalStateException("Migration didn't properly handle fulfillments(com.obvivio.basic.shopify.domain.model.FulfillmentEntity).\n"
                  + " Expected:\n" + _infoFulfillments + "\n"
                  + " Found:\n" + _existingFulfillments);
        }
        // fulfillment_line_items expects 21 columns; the four flag columns must stay INTEGER NOT
        // NULL, while price and total_discount must stay TEXT.
        final HashMap<String, TableInfo.Column> _columnsFulfillmentLineItems = new HashMap<String, TableInfo.Column>(21);
        _columnsFulfillmentLineItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFulfillmentLineItems.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("fulfillable_quantity", new TableInfo.Column("fulfillable_quantity", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("grams", new TableInfo.Column("grams", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("variant_id", new TableInfo.Column("variant_id", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("variant_title", new TableInfo.Column("variant_title", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("fulfillment_service", new TableInfo.Column("fulfillment_service", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("fulfillment_status", new TableInfo.Column("fulfillment_status", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("variant_inventory_management", new TableInfo.Column("variant_inventory_management", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("total_discount", new TableInfo.Column("total_discount", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("vendor", new TableInfo.Column("vendor", "TEXT", false, 0));
        _columnsFulfillmentLineItems.put("gift_card", new TableInfo.Column("gift_card", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("product_exists", new TableInfo.Column("product_exists", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("requires_shipping", new TableInfo.Column("requires_shipping", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("taxable", new TableInfo.Column("taxable", "INTEGER", true, 0));
        _columnsFulfillmentLineItems.put("line_item_id", new TableInfo.Column("line_item_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFulfillmentLineItems = new HashSet<TableInfo.ForeignKey>(1);
        // Maps the local line_item_id column to fulfillments.id, mirroring the reference declared
        // when the table is created.
        _foreignKeysFulfillmentLineItems.add(new TableInfo.ForeignKey("fulfillments", "CASCADE", "NO ACTION", Arrays.asList("line_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFulfillmentLineItems = new HashSet<TableInfo.Index>(1);
        _indicesFulfillmentLineItems.add(new TableInfo.Index("index_fulfillment_line_items_line_item_id", false, Arrays.asList("line_item_id")));
        final TableInfo _infoFulfillmentLineItems = new TableInfo("fulfillment_line_items", _columnsFulfillmentLineItems, _foreignKeysFulfillmentLineItems, _indicesFulfillmentLineItems);
        final TableInfo _existingFulfillmentLineItems = TableInfo.read(_db, "fulfillment_line_items");
        if (! _infoFulfillmentLineItems.equals(_existingFulfillmentLineItems)) {
          throw new IllegalStateException("Migration didn't properly handle fulfillment_line_items(com.obvivio.basic.shopify.domain.model.FulfillmentLineItemEntity).\n"
                  + " Expected:\n" + _infoFulfillmentLineItems + "\n"
                  + " Found:\n" + _existingFulfillmentLineItems);
        }
        // fulfillment_line_item_locations expects 10 columns; type is a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFulfillmentLineItemLocations = new HashMap<String, TableInfo.Column>(10);
        _columnsFulfillmentLineItemLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFulfillmentLineItemLocations.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsFulfillmentLineItemLocations.put("address1", new TableInfo.Column("address1", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("address2", new TableInfo.Column("address2", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("province_code", new TableInfo.Column("province_code", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("zip", new TableInfo.Column("zip", "TEXT", false, 0));
        _columnsFulfillmentLineItemLocations.put("fulfillment_line_item_id", new TableInfo.Column("fulfillment_line_item_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFulfillmentLineItemLocations = new HashSet<TableInfo.ForeignKey>(1);
        // The location table's only reference is to fulfillment_line_items.id, with cascade on
        // delete.
        _foreignKeysFulfillmentLineItemLocations.add(new TableInfo.ForeignKey("fulfillment_line_items", "CASCADE", "NO ACTION", Arrays.asList("fulfillment_line_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFulfillmentLineItemLocations = new HashSet<TableInfo.Index>(1);
        _indicesFulfillmentLineItemLocations.add(new TableInfo.Index("index_fulfillment_line_item_locations_fulfillment_line_item_id", false, Arrays.asList("fulfillment_line_item_id")));
        final TableInfo _infoFulfillmentLineItemLocations = new TableInfo("fulfillment_line_item_locations", _columnsFulfillmentLineItemLocations, _foreignKeysFulfillmentLineItemLocations, _indicesFulfillmentLineItemLocations);
        final TableInfo _existingFulfillmentLineItemLocations = TableInfo.read(_db, "fulfillment_line_item_locations");
        if (! _infoFulfillmentLineItemLocations.equals(_existingFulfillmentLineItemLocations)) {
          throw new IllegalStateException("Migration didn't properly handle fulfillment_line_item_locations(com.obvivio.basic.shopify.domain.model.FulfillmentLineItemLocationEntity).\n"
                  + " Expected:\n" + _infoFulfillmentLineItemLocations + "\n"
                  + " Found:\n" + _existingFulfillmentLineItemLocations);
        }
        // The tax line table expects 5 columns: a TEXT key and rate as REAL NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFulfillmentLineItemTaxLines = new HashMap<String, TableInfo.Column>(5);
        _columnsFulfillmentLineItemTaxLines.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFulfillmentLineItemTaxLines.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsFulfillmentLineItemTaxLines.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
        _columnsFulfillmentLineItemTaxLines.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFulfillmentLineItemTaxLines.put("fulfillment_line_item_id", new TableInfo.Column("fulfillment_line_item_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFulfillmentLineItemTaxLines = new HashSet<TableInfo.ForeignKey>(1);
        // Tax lines reference the same parent column as locations, so both are removed when their
        // line item is deleted.
        _foreignKeysFulfillmentLineItemTaxLines.add(new TableInfo.ForeignKey("fulfillment_line_items", "CASCADE", "NO ACTION", Arrays.asList("fulfillment_line_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFulfillmentLineItemTaxLines = new HashSet<TableInfo.Index>(1);
        _indicesFulfillmentLineItemTaxLines.add(new TableInfo.Index("index_fulfillment_line_item_tax_lines_fulfillment_line_item_id", false, Arrays.asList("fulfillment_line_item_id")));
        final TableInfo _infoFulfillmentLineItemTaxLines = new TableInfo("fulfillment_line_item_tax_lines", _columnsFulfillmentLineItemTaxLines, _foreignKeysFulfillmentLineItemTaxLines, _indicesFulfillmentLineItemTaxLines);
        final TableInfo _existingFulfillmentLineItemTaxLines = TableInfo.read(_db, "fulfillment_line_item_tax_lines");
        if (! _infoFulfillmentLineItemTaxLines.equals(_existingFulfillmentLineItemTaxLines)) {
          throw new IllegalStateException("Migration didn't properly handle fulfillment_line_item_tax_lines(com.obvivio.basic.shopify.domain.model.FulfillmentLineItemTaxLineEntity).\n"
                  + " Expected:\n" + _infoFulfillmentLineItemTaxLines + "\n"
                  + " Found:\n" + _existingFulfillmentLineItemTaxLines);
        }
      }
    }, "cb038e7da5afc9fa2fd722d968c25688", "921818763c5468d8e6be75b8c9444366");
    // Builds the platform helper configuration from Room's: same context and file name, with the
    // RoomOpenHelper as callback so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the builder decides which SQLite helper
    // implementation is used; the helper is returned without being opened here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // A table left out of this list would still work for reads and writes, but observers would not
    // be told when it changes; the names must match those created above.
    return new InvalidationTracker(this, "orders","order_line_items","order_addresses","fulfillments","fulfillment_line_items","fulfillment_line_item_locations","fulfillment_line_item_tax_lines");
  }

  /**
   * Uses double-checked locking: a fast read with no lock, then a re-check under the lock, so two
   * threads racing on the first call still get one shared instance.
   */
  @Override
  public OrderDao getOrderDao() {
    // Once set, the field never goes back to null in this class, so later calls return here
    // without taking the lock.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      // Every getter locks on the same object, so a first call to one DAO briefly waits on a first
      // call to another.
      synchronized(this) {
        // The re-check is needed because another thread may have built the DAO while this one
        // waited for the lock.
        if(_orderDao == null) {
          _orderDao = new OrderDaoImpl(this);
        }
        // Returns from inside the lock so the value read is the one set under it.
        return _orderDao;
      }
    }
  }

  /**
   * Same lazy, once-only construction as getOrderDao, for the fulfillments DAO.
   */
  @Override
  public FulfillmentDao getFulfillmentDao() {
    if (_fulfillmentDao != null) {
      return _fulfillmentDao;
    } else {
      synchronized(this) {
        if(_fulfillmentDao == null) {
          // FulfillmentDaoImpl receives this database, so it works through the open helper and
          // invalidation tracker set up above.
          _fulfillmentDao = new FulfillmentDaoImpl(this);
        }
        return _fulfillmentDao;
      }
    }
  }

  /**
   * Same lazy construction for the order line item DAO; the first caller pays the construction
   * cost and every later caller shares the instance.
   */
  @Override
  public OrderLineItemDao getOrderLineItemDao() {
    if (_orderLineItemDao != null) {
      return _orderLineItemDao;
    } else {
      synchronized(this) {
        if(_orderLineItemDao == null) {
          _orderLineItemDao = new OrderLineItemDaoImpl(this);
        }
        return _orderLineItemDao;
      }
    }
  }

  /**
   * Same lazy construction for the order address DAO.
   */
  @Override
  public OrderAddressDao getOrderAddressDao() {
    if (_orderAddressDao != null) {
      return _orderAddressDao;
    } else {
      synchronized(this) {
        if(_orderAddressDao == null) {
          _orderAddressDao = new OrderAddressDaoImpl(this);
        }
        return _orderAddressDao;
      }
    }
  }

  /**
   * Same lazy construction for the fulfillment line item DAO.
   */
  @Override
  public FulfillmentLineItemDao getFulfillmentLineItemDao() {
    if (_fulfillmentLineItemDao != null) {
      return _fulfillmentLineItemDao;
    } else {
      synchronized(this) {
        if(_fulfillmentLineItemDao == null) {
          _fulfillmentLineItemDao = new FulfillmentLineItemDaoImpl(this);
        }
        return _fulfillmentLineItemDao;
      }
    }
  }

  /**
   * Same lazy construction for the line item location DAO.
   */
  @Override
  public FulfillmentLineItemLocationDao getFulfillmentLineItemLocationDao() {
    if (_fulfillmentLineItemLocationDao != null) {
      return _fulfillmentLineItemLocationDao;
    } else {
      synchronized(this) {
        if(_fulfillmentLineItemLocationDao == null) {
          _fulfillmentLineItemLocationDao = new FulfillmentLineItemLocationDaoImpl(this);
        }
        return _fulfillmentLineItemLocationDao;
      }
    }
  }

  /**
   * Same lazy construction for the line item tax line DAO, the last of the seven getters.
   */
  @Override
  public FulfillmentLineItemTaxLineDao getFulfillmentLineItemTaxLineDao() {
    if (_fulfillmentLineItemTaxLineDao != null) {
      return _fulfillmentLineItemTaxLineDao;
    } else {
      synchronized(this) {
        if(_fulfillmentLineItemTaxLineDao == null) {
          _fulfillmentLineItemTaxLineDao = new FulfillmentLineItemTaxLineDaoImpl(this);
        }
        return _fulfillmentLineItemTaxLineDao;
      }
    }
  }
}
