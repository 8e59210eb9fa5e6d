-- The bundled database. android-build.sh turns this file into res/raw/cesdnutri, which
-- cesddb.create() copies to the app's database path on first start. The code reads columns by
-- position, so the column order of each table and view follows its reader.

CREATE TABLE tbl_dbversion (dbversion INTEGER);
-- 2 is the version that res/raw/sqlupdbone updates; a new install is already past it.
INSERT INTO tbl_dbversion VALUES (3);

-- USA Data: the USDA columns under the names Nutrition.alter_data relabels; sec_tion is the
-- USDA food group code as Nutrition.groupclick gives it ("100" Dairy and Egg Products, ...).
CREATE TABLE tblproductsdatausa (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, ndb_no TEXT,
    shrt_desc TEXT, water NUMERIC, energy NUMERIC, protein NUMERIC, lipid NUMERIC, ash NUMERIC,
    carbohydrt NUMERIC, fiber_td NUMERIC, sugar_tot NUMERIC, calcium NUMERIC, iron NUMERIC,
    magnesium NUMERIC, phosphorus NUMERIC, potassium NUMERIC, sodium NUMERIC, zinc NUMERIC,
    copper NUMERIC, manganese NUMERIC, selenium NUMERIC, vit_c NUMERIC, thiamin NUMERIC,
    riboflavin NUMERIC, niacin NUMERIC, panto_acid NUMERIC, vit_b6 NUMERIC, Folate_Tot NUMERIC,
    Folic_Acid NUMERIC DEFAULT '', Food_Folate NUMERIC DEFAULT '', Folate_DFE NUMERIC DEFAULT '',
    Choline_Tot NUMERIC, Vit_B12 NUMERIC, Vit_A NUMERIC, Vit_A_RAE NUMERIC DEFAULT '',
    Retinol NUMERIC, Alpha_Carot NUMERIC, Beta_Carot NUMERIC, Beta_Crypt NUMERIC, Lycopene NUMERIC,
    Lut_Zea NUMERIC, Vit_E NUMERIC, "Vit_D_µg" NUMERIC DEFAULT '', Vit_D_IU NUMERIC, Vit_K NUMERIC,
    FA_Sat NUMERIC, FA_Mono NUMERIC, FA_Poly NUMERIC, Cholestrl NUMERIC, GmWt NUMERIC,
    GmWt_Desc1 TEXT, GmWt_2 NUMERIC, GmWt_Desc2 TEXT, Refuse_Pct NUMERIC DEFAULT '', sec_tion TEXT);

-- Sample rows: values per 100 g from the USDA National Nutrient Database for Standard Reference,
-- Release 24 (SR24), as shipped in Debian's cronometer package (usda_sr24.jar). Columns that
-- file does not hold are left empty.
INSERT INTO tblproductsdatausa (ndb_no, shrt_desc, water, energy, protein, lipid, ash, carbohydrt,
    fiber_td, sugar_tot, calcium, iron, magnesium, phosphorus, potassium, sodium, zinc, copper,
    manganese, selenium, vit_c, thiamin, riboflavin, niacin, panto_acid, vit_b6, Folate_Tot,
    Choline_Tot, Vit_B12, Vit_A, Retinol, Alpha_Carot, Beta_Carot, Beta_Crypt, Lycopene, Lut_Zea,
    Vit_E, Vit_D_IU, Vit_K, FA_Sat, FA_Mono, FA_Poly, Cholestrl, GmWt, GmWt_Desc1, GmWt_2,
    GmWt_Desc2, sec_tion) VALUES
('01001', 'Butter, salted', 15.87, 717, 0.85, 81.11, 2.11, 0.06, 0, 0.06, 24, 0.02, 2, 24, 24, 714, 0.09, 0, 0, 1, 0, 0.005, 0.034, 0.042, 0.11, 0.003, 3, 18.8, 0.17, 2499, 671, 0, 158, 0, 0, 0, 2.32, 60, 7, 51.368, 21.021, 3.043, 215, 227, '1 cup', 14.2, '1 tbsp', '100'),
('01077', 'Milk, whole, 3.25% milkfat, with added vitamin D', 88.13, 61, 3.15, 3.25, 0.67, 4.8, 0, 5.05, 113, 0.03, 10, 84, 132, 43, 0.37, 0.025, 0.004, 3.7, 0, 0.046, 0.169, 0.089, 0.373, 0.036, 5, 14.3, 0.45, 162, 45, 0, 7, 0, 0, 0, 0.07, 51, 0.3, 1.865, 0.812, 0.195, 10, 244, '1 cup', 15, '1 tbsp', '100'),
('04053', 'Oil, olive, salad or cooking', 0, 884, 0, 100, 0, 0, 0, 0, 1, 0.56, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.3, 0, 0, 0, 0, 0, 0, 0, 0, 14.35, 0, 60.2, 13.808, 72.961, 10.523, 0, 13.5, '1 tablespoon', 216, '1 cup', '400'),
('04582', 'Oil, canola', 0, 884, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.2, 0, 0, 0, 0, 0, 0, 0, 0, 17.46, 0, 71.3, 7.365, 63.276, 28.142, 0, 14, '1 tbsp', 218, '1 cup', '400'),
('09003', 'Apples, raw, with skin', 85.56, 52, 0.26, 0.17, 0.19, 13.81, 2.4, 10.39, 6, 0.12, 5, 11, 107, 1, 0.04, 0.027, 0.035, 0, 4.6, 0.017, 0.026, 0.091, 0.061, 0.041, 3, 3.4, 0, 54, 0, 0, 27, 11, 0, 29, 0.18, 0, 2.2, 0.028, 0.007, 0.051, 0, 125, '1 cup, quartered or chopped', 109, '1 cup slices', '900'),
('09040', 'Bananas, raw', 74.91, 89, 1.09, 0.33, 0.82, 22.84, 2.6, 12.23, 5, 0.26, 27, 22, 358, 1, 0.15, 0.078, 0.27, 1, 8.7, 0.031, 0.073, 0.665, 0.334, 0.367, 20, 9.8, 0, 64, 0, 25, 26, 0, 0, 22, 0.1, 0, 0.5, 0.112, 0.032, 0.073, 0, 225, '1 cup, mashed', 150, '1 cup, sliced', '900'),
('11090', 'Broccoli, raw', 89.3, 34, 2.82, 0.37, 0.87, 6.64, 2.6, 1.7, 47, 0.73, 21, 66, 316, 33, 0.41, 0.049, 0.21, 2.5, 89.2, 0.071, 0.117, 0.639, 0.573, 0.175, 63, 18.7, 0, 623, 0, 25, 361, 1, 0, 1403, 0.78, 0, 101.6, 0.039, 0.011, 0.038, 0, 91, '1 cup chopped', 608, '1 bunch', '1100'),
('11124', 'Carrots, raw', 88.29, 41, 0.93, 0.24, 0.97, 9.58, 2.8, 4.74, 33, 0.3, 12, 35, 320, 69, 0.24, 0.045, 0.143, 0.1, 5.9, 0.066, 0.058, 0.983, 0.273, 0.138, 19, 8.8, 0, 16706, 0, 3477, 8285, 0, 1, 256, 0.66, 0, 13.2, 0.037, 0.014, 0.117, 0, 128, '1 cup chopped', 110, '1 cup grated', '1100');

-- AUS/NZL Data; sec_tion holds the codes "0" to "11" of cesddb.rtn_group.
CREATE TABLE tblproductsdata (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, food_id TEXT,
    food_name TEXT, energy NUMERIC, protein NUMERIC, fat_total NUMERIC, fat_sat NUMERIC,
    avail_carbs NUMERIC, total_sugars NUMERIC, sodium NUMERIC, weight NUMERIC, sec_tion TEXT);

-- Sample rows: the same SR24 foods per 100 g, energy in kJ (kcal x 4.184) and available
-- carbohydrate as carbohydrate by difference less fibre.
INSERT INTO tblproductsdata (food_id, food_name, energy, protein, fat_total, fat_sat, avail_carbs,
    total_sugars, sodium, weight, sec_tion) VALUES
('01001', 'Butter, salted', 3000, 0.85, 81.11, 51.368, 0.06, 0.06, 714, 100, '4'),
('01077', 'Milk, whole, 3.25% milkfat', 255, 3.15, 3.25, 1.865, 4.8, 5.05, 43, 100, '4'),
('09003', 'Apples, raw, with skin', 218, 0.26, 0.17, 0.028, 11.41, 10.39, 1, 100, '1'),
('09040', 'Bananas, raw', 372, 1.09, 0.33, 0.112, 20.24, 12.23, 1, 100, '1'),
('11090', 'Broccoli, raw', 142, 2.82, 0.37, 0.039, 4.04, 1.7, 33, 100, '0'),
('11124', 'Carrots, raw', 172, 0.93, 0.24, 0.037, 6.78, 4.74, 69, 100, '0'),
('04053', 'Oil, olive', 3699, 0, 100, 13.808, 0, 0, 2, 100, '10');

-- User Data, written by the Add Data screen (AddData.get_selected_game reads it by position).
CREATE TABLE tblproductsdatauser (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, food_id TEXT,
    food_name TEXT, energy NUMERIC, protein NUMERIC, fat_total NUMERIC, fat_sat NUMERIC,
    avail_carbs NUMERIC, total_sugars NUMERIC, sodium NUMERIC, weight NUMERIC,
    cholesterol NUMERIC, otherinfo TEXT, sec_tion TEXT, orig_section TEXT, userweight NUMERIC);

-- Saved data: one row for each item saved on the main screen under a file name.
CREATE TABLE tblsaveddatauser (iautoid INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT,
    foodid TEXT, foodautoid TEXT, foodtbl TEXT, weight NUMERIC, dtdate TEXT, dttime TEXT,
    datafile TEXT);

-- Item details on the main screen: auto id, food id, then the named fields.
CREATE VIEW vwtblproductsdatausa AS SELECT iautoid, ndb_no, shrt_desc, water, energy, protein,
    lipid, ash, carbohydrt, fiber_td, sugar_tot, calcium, iron, magnesium, phosphorus, potassium,
    sodium, zinc, copper, manganese, selenium, vit_c, thiamin, riboflavin, niacin, panto_acid,
    vit_b6, Folate_Tot, Folic_Acid, Food_Folate, Folate_DFE, Choline_Tot, Vit_B12, Vit_A,
    Vit_A_RAE, Retinol, Alpha_Carot, Beta_Carot, Beta_Crypt, Lycopene, Lut_Zea, Vit_E, "Vit_D_µg",
    Vit_D_IU, Vit_K, FA_Sat, FA_Mono, FA_Poly, Cholestrl, GmWt, GmWt_Desc1, GmWt_2, GmWt_Desc2,
    Refuse_Pct FROM tblproductsdatausa;
CREATE VIEW vwtblproductsdata AS SELECT iautoid, food_id, food_name, energy, protein, fat_total,
    fat_sat, avail_carbs, total_sugars, sodium, weight FROM tblproductsdata;
CREATE VIEW vwtblproductsdatauser AS SELECT iautoid, food_id, food_name, energy, protein,
    fat_total, fat_sat, avail_carbs, total_sugars, sodium, userweight, cholesterol, otherinfo
    FROM tblproductsdatauser;

-- Saved rows: 2 the saved food's iautoid, 3 and 7 the data file, 4 the weight, 8 the row's iautoid.
CREATE VIEW vwtblsaveddatauser AS SELECT filename, dtdate, foodautoid, foodtbl, weight, dttime,
    foodid, datafile, iautoid FROM tblsaveddatauser;
CREATE VIEW vwdistincttblsaveddatauser AS SELECT DISTINCT filename FROM tblsaveddatauser
    ORDER BY filename;

-- History rows: iautoid, name, food id, total fat, saturated fat, energy in kcal.
CREATE VIEW vwtblproductsdatausadisplay AS SELECT iautoid, shrt_desc, ndb_no, lipid, FA_Sat,
    energy FROM tblproductsdatausa;
CREATE VIEW vwtblproductsdatadisplay AS SELECT iautoid, food_name, food_id, fat_total, fat_sat,
    round(energy / 4.184, 1) AS energy FROM tblproductsdata;
CREATE VIEW vwtblproductsdatauserdisplay AS SELECT iautoid, food_name, food_id, fat_total,
    fat_sat, round(energy / 4.184, 1) AS energy FROM tblproductsdatauser;

-- CSV lines: idfood, then the columns of cesddb.headerline for the data file in its order; the
-- third of them is the weight that the exports replace with the saved one.
CREATE VIEW vwtblproductsdatausaexport AS SELECT iautoid AS idfood, ndb_no, shrt_desc,
    100 AS userweight, energy, protein, lipid, FA_Sat, carbohydrt, sugar_tot, sodium, FA_Mono,
    FA_Poly, Cholestrl, GmWt, GmWt_Desc1, GmWt_2, GmWt_Desc2, water, ash, fiber_td, calcium, iron,
    magnesium, phosphorus, potassium, zinc, copper, manganese, selenium, vit_c, thiamin,
    riboflavin, niacin, panto_acid, vit_b6, Folate_Tot, Folic_Acid, Food_Folate, Folate_DFE,
    Choline_Tot, Vit_B12, Vit_A, Vit_A_RAE, Retinol, Alpha_Carot, Beta_Carot,
    Beta_Crypt, Lycopene, Lut_Zea, Vit_E, "Vit_D_µg", Vit_D_IU, Vit_K, Refuse_Pct
    FROM tblproductsdatausa;
CREATE VIEW vwtblproductsdataexport AS SELECT iautoid AS idfood, food_id, food_name, weight,
    energy, protein, fat_total, fat_sat, avail_carbs, total_sugars, sodium FROM tblproductsdata;
CREATE VIEW vwtblproductsdatauserexport AS SELECT iautoid AS idfood, food_id, food_name,
    userweight, energy, protein, fat_total, fat_sat, avail_carbs, total_sugars, sodium,
    cholesterol, otherinfo FROM tblproductsdatauser;
