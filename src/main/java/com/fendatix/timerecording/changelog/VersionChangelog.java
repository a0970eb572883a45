/*
 * Builds the German release history for a WhatsNewView subclass. addItems appends a version header
 * and then that release's entries, in call order, from 7.42 down to 6.01. Most entries are plain
 * bullets. Others go through inherited link helpers, which get a sentence with a {1} marker and,
 * in most cases, a separate label. Some of these calls also pass a preference group or a help
 * address. Several entries are added only when a static flag or a runtime check is true at the
 * moment addItems runs, so the finished list can differ between installs.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.export.ExportTitles;
import com.fendatix.timerecording.export.drive.DriveSupport;
import com.fendatix.timerecording.export.report.GroupedOverview;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

/**
 * None of the add methods or group fields used below is declared in this class, so each one comes
 * from WhatsNewView or one of its supertypes. Because the class is final, the only way to change
 * its list is to edit addItems.
 */
public final class VersionChangelog extends WhatsNewView {

    /**
     * The class is final and this constructor is protected, so only code in the same package can
     * create an instance. The params go straight to the superclass, and nothing here checks them.
     */
    protected VersionChangelog(WhatsNewParams params) {
        super(params);
    }

    /**
     * No call passes a version to addBullet or the link helpers, so an entry belongs to a release
     * only because it comes after that release's addVersionHeader call and before the next one.
     * Moving a line across a header moves the entry to another release. Every conditional check
     * below runs when this method runs, not when the object is built.
     */
    @Override
    public final void addItems() {
        // The calls go from the newest release to the oldest. A new release block must go above
        // this header to keep that descending order.
        addVersionHeader("7.42");
        // The sentence, with its {1} marker, and the label are separate arguments. The << >> pairs
        // and brace codes such as {ue} go through this class untouched.
        addReportLink("<<{1}>> im Hauptmen{ue} hinzugef{ue}gt.", "Urlaubssaldo");
        addBullet("<<Suchen>>: Massen{ae}nderung hinzugef{ue}gt.");
        // Here {1} has no << >> around it, so the label is not given the emphasis markers that
        // most entries use.
        addInputFieldsLink("{1}: zus{ae}zliche Felder WertC und WertD, Datentypen 'Werteliste' und 'Checkbox', Option 'Addieren zu Betrag' hinzugef{ue}gt.", "Stempelwerte");
        addMinimumBreakLink("<<{1}>> kann jetzt Zeitfenster konfigurieren.", "Pausen Mindestdauer erzwingen");
        addBullet("Alarm C3: optionaler Taskfilter.");

        addVersionHeader("7.41");
        addImportLink("<<{1}>> konsolidiert, neue Alarmtypen hinzugef{ue}gt.", "Alarmeinstellungen");
        addBullet("Thema-Einstellung <<Automatisch>>.");
        addBullet("Hauptschirm-Optionen <<'Total W' anzeigen>>, <<'Total M' anzeigen>>.");
        // The sentence is only the marker and a full stop, so the visible entry is nothing but the
        // label.
        addDataLink("<<{1}>>.", "Urlaubsmodus");
        addBullet("Android 7.x Ger{ae}te verwenden das Storage Access Framework f{ue}r alle SD-Karte-Operationen, analog zu Android 8+.");
        // This is another {1} without << >>, so the label appears without emphasis markers.
        addSettingsLink("{1} bewahren neu die Titel- und Tastenzeile wenn die Tastatur ge{oe}ffnet wird.", "Dialoge");
        // This translator credit is written as literal text. The credits from 7.22 down read their
        // names from string resources through getString.
        addBullet("Kroatische {Ue}bersetzung, vielen Dank an Marko.");

        addVersionHeader("7.40");
        // The label and the two << >> button names are separate pieces of text. Only the label is
        // passed to the helper as its own argument.
        addBackupLink("<<{1}>>, angezeigt bei langem Klick auf <<Jetzt einstempeln>> und <<Jetzt ausstempeln>>.", "Stempel-Shortcuts");
        addBullet("Berichte: neue Zustellungs-Option <<Externer Speicher>> f{ue}r Ger{ae}te mit Android 8 oder neuer.");
        addBullet("Geofences auf Android 10 Ger{ae}ten ben{oe}tigen neu ACCESS_BACKGROUND_LOCATION Berechtigung (Referenz: Target API Level 29).");
        addBullet("Kontextmen{ue} der Stempelzeilen: <<Pause schieben>> and <<Pause l{oe}schen>> hinzugef{ue}gt.");
        addBullet("Tagessollzeit: neue Option <<{Ue}berspringen falls nur 'Keine Sollzeit' Tasks>>.");

        addVersionHeader("7.36");
        addBullet("Android 10 Kompatibilit{ae}t: Ger{ae}te mit Android 8 oder neuer benutzen nun das 'Storage Access Framework' f{ue}r SD-Karte-Zugriffe (z.B. <<Backup auf SD Karte>>), die 'Speicher' App-Berechtigung wird nicht mehr ben{oe}tigt.");
        addBullet("Wartung: Geofence Standort-Auswahl {ue}berarbeitet wegen Dekommissionierung des 'Google Places Picker'.");
        addBullet("Berichte E3/E9: Felder <<Taskmatrix>> und <<Kundenmatrix>> hinzugef{ue}gt.");

        addVersionHeader("7.35");
        addBullet("Fehlerkorrekturen");
        // Unlike the other link calls, this sentence has no {1} marker. The second argument,
        // "optional", is a word that already appears in the sentence.
        addInfoLinkPlain("<<Monat>> Ansicht: optional erstes Einstempeln & letztes Ausstempeln anzeigen.", "optional");
        // This entry is added only when DriveSupport.isAvailable() returns true. Otherwise the
        // 7.35 block has one entry fewer, and the other entries are unaffected.
        if(DriveSupport.isAvailable()) {
            addBullet("Berichte-Zustellung via Google Drive: neue Option <<Datei {ue}berschreiben>>.");
        }
        addBullet("Widgets & Statusleisten-Notifizierung: <<Total aktueller Task>> Option hinzugef{ue}gt.");
        // The E9 grouping entry depends on GroupedOverview being enabled. The 7.31 E9 entry
        // further down is not gated this way.
        if(GroupedOverview.isEnabled()) {
            addBullet("Bericht E9: Maximal 4 Gruppierungsfelder, zus{ae}tzliche Sortieroption.");
        }

        addVersionHeader("7.34");
        // The sentence names the plugin in its own << >> pair and puts the link label through {1}
        // at the end.
        addDatabaseLink("<<Berichte-Erinnerung>> Plugin in die Haupt-App kopiert, siehe <<{1}>>.", "Berichte");
        addBullet("Berichte: Sortierung nach Task bei E2/E4/E6/E9, <<Zeilennummer anzeigen>> Option in den Einstellungen.");

        addVersionHeader("7.33");
        // addPrefsLink takes a third argument, an inherited preference group field: workUnitsGroup
        // here, locationToolsGroup in 7.32 and 7.31, and calendarGroup in 7.31. The label carries
        // its own << >> pair because the sentence has only {1}.
        addPrefsLink("{1}.", "<<Ruhezeit>> anzeigen", workUnitsGroup);
        // The plugin notice appears only when hasContactApp() returns true. It is the only entry
        // made with the general addLink, which takes an explicit prefix (the U+2022 bullet and a
        // space) plus an address from HelpOpener.helpUrl built from a help page file name.
        if(hasContactApp()) {
            addLink("\u2022 ",
                    "Das <<Phone Call Task Switch>> Plugin ist nicht mehr im Play Store verf{ue}gbar, {1}.",
                    "Details siehe hier" , HelpOpener.helpUrl("kb049_phone_call_task_switcher.html"));
        }

        addVersionHeader("7.32");
        addBullet("Update auf neuste 'Google Standort' Bibliothek, <<Geo-Standort>> zeigt eventuell anderes Adressformat als zuvor.");
        addBullet("Geofence: <<Auto-Stempeln nach n Minuten>> aufgetrennt in <<Ein>> und <<Aus>>.");
        // This uses the same locationToolsGroup as the 7.31 Geofence entry, so both link into the
        // same group.
        addPrefsLink("<<{1}>>.", "Standort automatisch eintragen", locationToolsGroup);
        addBullet("Undo/Redo im Notizen-Editor.");
        addBullet("Berichte: <<Arbeitszeit-Total>> Filter.");
        addBullet("Optionales Kontextmen{ue} pro Arbeitseinheit auf dem Hauptschirm.");

        addVersionHeader("7.31");
        addPrefsLink("<<{1}>>.", "Geofence-Benachrichtigung", locationToolsGroup);
        addBullet("<<Task Massen{ae}nderung>> {ue}ber mehrere Arbeitseinheiten, siehe Hauptmen{ue} <<Mehr>>.");
        addBullet("Kalendar-Sync: <<Terminfarbe>> Einstellung in den Task-Details.");
        // The sentence has text before the marker, and the label "US Standard-Woche" is emphasised
        // through the << >> pair around {1}.
        addPrefsLink("Wochennummer-Format <<{1}>>.", "US Standard-Woche", calendarGroup);
        addBullet("Berichte: mehr Gruppierungsoptionen bei E9, Sortierungsoption bei E5 & E7.");

        addVersionHeader("7.30");
        addBullet("Zus{ae}tzliche Suchoptionen auf der <<Task-Auswahl>>.");
        addBullet("<<Geo-Standort>> Option innerhalb der Tages- & Arbeitsnotizen in die Haupt-App integriert, anstelle einer separaten Plugin-App.");
        addBullet("PDF Berichte Bugfix: Zeilenumbr{ue}che in den Notiztexten beibehalten.");
        // This entry links through addChangelogLink with the label "Changelog" and does not use a
        // help URL.
        addChangelogLink("Sonstige Korrekturen und Anpassungen gem{ae}ss <<{1}>>.", "Changelog");

        addVersionHeader("7.23");
        addBullet("Tages-, Wochen- und Monatssicht: <<Druckansicht>> im Men{ue} hinzugef{ue}gt.");

        addVersionHeader("7.22");
        // addInfoLink is the labelled form. In 7.35, addInfoLinkPlain took a word already in the
        // sentence instead of a {1} label.
        addInfoLink("<<{1}>> f{ue}r die Tages-, Wochen- und Monats-Ansicht. Notizen k{oe}nnen neu direkt auf <<Woche>> & <<Monat>> editiert werden.", "Spalten-Konfiguration");
        addBullet("Berichte: Gleitzeit auf E2, E3, E8 & E9 hinzugef{ue}gt.");
        // getString(R.string.translatorSV) is called every time addItems runs, so the credit shows
        // whatever that resource holds. The RU, PL, UK, HU and CS credits work the same way.
        addBullet("Schwedische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorSV)+".");

        addVersionHeader("7.21");
        addBullet("Android 6 und neuer: <<Kalendar-Sync>> in die Haupt-App integriert, <<Kalendar-Sync Plugin>> App wird nicht mehr ben{oe}tigt und kann deinstalliert werden.");
        // addFlextimeLink gets only the sentence, although the sentence has a {1} marker. No label
        // argument is passed here, and the same holds for addTaskListImportLink in 7.20.
        addFlextimeLink("Tagessollzeit: <<Gleitzeit>> Option hinzugef{ue}gt um das Tagesdelta rollend zu {ue}bertragen, siehe <<{1}>>.");
        addBullet("Berichte: <<Immer w{ae}hlen>> Option bei Ausgabeformat hinzugef{ue}gt.");
        addBullet("Wochensollzeit: neue Option <<'Sollzeit bis' anzeigen>>.");

        addVersionHeader("7.20");
        addBullet("Zus{ae}tzliche Auto-Backup-Optionen.");
        addBullet("Optionale Anzeige von inaktiven Tasks auf den <<Task-Auswahl>> Schirmen.");
        addBullet("Berichte E4 & E6: optionale Zeitfelder <<Ein>> und <<Aus>> hinzugef{ue}gt.");
        addBullet("Langer Klick auf den Tag, Woche & Monat Kn{oe}pfen zeigt <<Berichte>> Shortcut f{ue}r aktuelle und vorangehende Berichteperiode.");
        // As with addFlextimeLink, only one argument is passed, and the sentence with its {1}
        // marker is all this call gives.
        addTaskListImportLink("F{ue}r Entwickler: Service API f{ue}r Task Export und Import, siehe <<{1}>>.");

        addVersionHeader("7.14");
        addBullet("Zus{ae}tzliche Berichtefilter-Optionen (Mehrfachfilter, und/oder Verkn{ue}pfung).");
        addBullet("Farbeinstellungen f{ue}r die transparenten Widgets.");

        addVersionHeader("7.13");
        addBullet("Berichte E2, E4 & E6: optionales Feld <<Pausendauer>>.");
        // Both conditions must be true. Because of short-circuit evaluation,
        // PreferenceFlags.monthlyTargetActive is read only when FeatureFlags.isActive() is true.
        // If the feature flag is false but monthlyTargetActive is true, this entry is left out
        // while the 6.05 entry that checks only monthlyTargetActive still appears.
        if(FeatureFlags.isActive() && PreferenceFlags.monthlyTargetActive) {
            addBullet("Monatssollzeit editieren: Option <<Von Tagessoll kopieren>>.");
        }
        // This string is built the same way as the other getString credits, with the resource
        // result joined between two literal parts.
        addBullet("Russische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorRU)+".");
        addBullet("Korrekturen: Zeit anzeigen bei Android 7 Notifizierungen, Sync optional ausl{oe}sen bei {Ae}nderung der <<Werte>> Felder.");

        addVersionHeader("7.12");
        addBullet("Android 7.1 App Shortcuts.");
        addBullet("<<Shortcuts>> Klick-Aktion f{ue}r das 1x1 Widget.");

        addVersionHeader("7.11");
        addBullet("<<Pausendauer anzeigen>> Option, siehe Einstellungen Seite 2 in Gruppe <<Oberfl{ae}che>>.");
        addBullet("Neuer Bericht <<E9 Gruppierte {Ue}bersicht>>.");
        addBullet("Funktion <<Bezahlte {Ue}berzeit / Woche>> hinzugef{ue}gt, siehe Einstellungen Seite 3.");
        addBullet("<<Task-Bereinigung>> f{ue}r Masseninaktivierung und -l{oe}schung von Tasks, siehe Einstellungen Seite 3.");
        addBullet("<<Backup einspielen>> unterst{ue}tzt Import in die bestehenden Daten.");
        addBullet("Notizeditor: <<Variablen>> Men{ue}punkt hinzugef{ue}gt.");
        addBullet("Bericht E3: Optionale Anzeige von <<Kunde>>.");
        addBullet("F{ue}r Power-Benutzer: optionales Schreiben eines Daten-Snapshots in die SQLite-Datenbank bei jedem Backup, siehe <<Daten-Administration>>.");

        addVersionHeader("7.10");
        addBullet("Android 7 Nougat Kompatibilit{ae}t.");
        addBullet("Berichte: mehr als eine Konfiguration pro Bericht m{oe}glich, konfigurierbarer Email-Titel und -Text.");
        // The E5 entry is added only when ExportTitles.hasIncompleteEntries() returns true. If it
        // returns false, 7.10 keeps its two other entries.
        if(ExportTitles.hasIncompleteEntries()) {
            addBullet("Bericht E5: Optionale Anzeige der <<Task Extra>> Felder.");
        }

        addVersionHeader("7.07");
        addBullet("Anpassbare Spaltenreihenfolge und Hauptmen{ue}-Eintr{ae}ge, siehe <<Interface>> auf Einstellungen Seite 2.");
        addBullet("Android 6 Ger{ae}te oder neuer: <<Kalender-Eintr{ae}ge>> auf Notizeditor hinzugef{ue}gt.");
        addBullet("Zeittotal-Format: optionale dreistellige Dezimalgenauigkeit, optionales Weglassen des f{ue}hrenden Nulls auf den Berichten.");
        addBullet("Einstempel-Erinnerung: <<Kein Signalton>> Option.");
        addBullet("Task-Auswahl: <<Schnellsuche>>.");

        addVersionHeader("7.06");
        addBullet("Berichte-Einstellungen: <<Zusatz-Kopfzeile jedesmal abfragen>>, erweiterte Einstellungen f{ue}r Dateinamen-Vorgabe mit Option <<Dateiname jedesmal best{ae}tigen>>, Vorschau-Format <<Interne Vorschau>> hinzugef{ue}gt.");
        addBullet("Erweiterte <<Arbeitszeittotal-Rundung>> Optionen.");
        addBullet("Textvorlagen: Option um <<Bisher verwendet>> anzuzeigen.");
        // RowColors.hasTaskColor is a static field, not a method. Its value at the moment addItems
        // runs decides whether this entry appears.
        if(RowColors.hasTaskColor) {
            addBullet("Task Hintergrundfarben: w{ae}hlbare Textfarbe f{ue}r laufendes Total wenn eingestempelt.");
        }
        // This is gated by TaskHelper.isFeatureEnabled(), which is checked on its own and does not
        // depend on the RowColors check above.
        if(TaskHelper.isFeatureEnabled()) {
            addBullet("Langer Klick auf <<Task wechseln>> {oe}ffnet Zeiteingabe nach Taskauswahl.");
        }
        // hasActiveDataSet() is inherited, not declared here. It is the third separate check in
        // the 7.06 block, so that block can show from three to six entries.
        if(hasActiveDataSet()) {
            addBullet("PDF/Excel Berichte: <<Titelzeile 2>> und <<Fusszeile>> erlauben mehrzeilige Eingabe.");
        }

        addVersionHeader("7.05");
        addBullet("<<Suchen>> Funktion im Hauptmen{ue}.");
        addBullet("4x1 Widget: verstellbare Breite, alternatives Layout mit zus{ae}tzlichem Arbeitsnotiz-Icon.");
        addBullet("<<Tagesnotiz aktiv>> Option auf Einstellungen Seite 2.");

        addVersionHeader("7.04");
        addBullet("<<Historische Werte>> bei Stundensatz sowie Tages- und Wochen-Sollzeit hinzugef{ue}gt.");
        addBullet("Tasker-Plugin: neue Option <<Zuvor benutzter Task>>.");
        addBullet("<<Delta/Monat>> und <<Delta/Tag (ganzer Monat)>> Widget-Anzeigeoptionen.");
        addBullet("Automatische Pausen: <<Aktiv an diesen Tagen>> auf die einzelnen Eintr{ae}ge verschoben.");

        addVersionHeader("7.03");
        addBullet("<<Sollzeit pro Monat>> unterst{ue}tzt {Ue}bernahme des laufenden Delta-Totals auf Folgemonat, siehe entsprechende Editiermaske auf Einstellungen Seite 3.");
        addBullet("Textdatei-basierter Export & Import der Stempeldaten, siehe <<Daten-Administration>> auf Einstellungen Seite 1.");

        addVersionHeader("7.02");
        addBullet("Zwei zus{ae}tzliche optionale <<Wert>> Felder auf Arbeitseinheit, f{ue}r Eingabe von Text- oder Zahlenwerten, siehe Einstellungen Seite 2.");
        addBullet("Polnische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorPL)+".");
        addBullet("<<Filter-Details in Kopfzeile zeigen>> Option bei PDF- und XLS-Berichten hinzugef{ue}gt.");

        addVersionHeader("7.01");
        addBullet("Android 6.0 Marshmallow Kompatibilit{ae}t.");
        addBullet("<<Hauptschirm>> Layout-Option, siehe Einstellungen Seite 1.");
        addBullet("Sortier-Option bei <<Task-Aufschrift>> hinzugef{ue}gt, siehe Einstellungen Seite 3.");

        addVersionHeader("6.08");
        addBullet("Optionaler 'Swipe' Modus auf Tag/Woche/Monat Ansicht.");
        addBullet("PDF Berichte: <<Tabellenbreite 100%>> Option.");
        addBullet("Bericht E2: Feld <<Delta Tag>> hinzugef{ue}gt.");

        addVersionHeader("6.07");
        addBullet("<<PDF>> Berichteformat.");
        addBullet("Optionale Anzeige von <<Delta/Tag (ganze Woche)>> und <<Delta/Tag (ganzer Monat)>> auf Hauptschirm.");
        addBullet("Task-Farben: <<Auf Kunde anwenden>> Option hinzugef{ue}gt.");
        addBullet("Auto-Best{ae}tigung f{ue}r <<Angrenzenden Eintrag {ae}ndern>>, siehe Einstellungen Seite 2.");
        addBullet("<<Arbeitseinheit aufteilen>> und <<Arbeitseinheiten verschieben>> unter 'Men{ue}/Mehr' hinzugef{ue}gt.");

        addVersionHeader("6.05");
        addBullet("<<Multi Device Sync>> auf Einstellungen Seite 1.");
        // The Kalender-Sync entry depends on CalendarSyncSettings.stampsPref.isEnabled(), a
        // preference object reached through a static field.
        if(CalendarSyncSettings.stampsPref.isEnabled()) {
            addBullet("Kalender-Sync: 'Tages-Delta' Platzhalter hinzugef{ue}gt.");
        }
        // This checks only monthlyTargetActive, without the FeatureFlags.isActive() condition used
        // in 7.13.
        if(PreferenceFlags.monthlyTargetActive) {
            addBullet("Option <<Monats-Delta auf Hauptschirm zeigen>>.");
        }
        addBullet("Ukrainische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorUK)+".");

        addVersionHeader("6.04");
        addBullet("Hintergrundfarbe pro Task einstellbar (siehe <<Task Details editieren>> Schirm).");
        addBullet("Zus{ae}tzlicher Klick-Modus f{ue}r 1x1 Widget: Einzelklick=App {oe}ffnen, Doppelklick=Stempeln.");
        addBullet("<<Wochennummer zeigen>> auf Einstellungen Seite 4 erweitert um zwei nicht-ISO Formate.");
        addBullet("Kalender-Sync: zus{ae}tzliches Freitext Sync Feld <<Ort>>.");
        addBullet("Zus{ae}tzliche optionale Berichtefelder: Liste der Task-Extras auf E3, dezimales Tagestotal auf E4 und E6.");
        addBullet("HTML Berichte: Fontgr{oe}sse und 'kein Zellen-Rahmen' Optionen hinzugef{ue}gt, siehe Berichteeinstellungen Seite 2.");

        addVersionHeader("6.03");
        addBullet("Berichte: Grafiken hinzugef{ue}gt.");
        addBullet("<<Stempel-Regeln>> auf Einstellungen Seite 2, um z.B. Arbeitszeitlimite oder 'Task-Wechsel nach x Arbeitstunden' zu definieren.");
        addBullet("Task-Filter Schirm: Multiselektion eingebaut.");
        addBullet("Bericht E2: optionale Datumsangabe bei Ein- und Ausstempelzeit.");
        // This credit is also literal text rather than a string resource.
        addBullet("Holl{ae}ndische {Ue}bersetzung, vielen Dank an Jan Peters.");

        addVersionHeader("6.02");
        addBullet("<<Einstempel-Erinnerung>>, siehe Einstellungen Seite 3.");
        addBullet("<<{Ae}nderungen zur{ue}cknehmen>> um die letzten Zeitstempel-{Ae}nderungen r{ue}ckg{ae}ngig zu machen.");
        addBullet("<<Vorlage>> um ganze Tage mit all ihren Eintr{ae}gen als Vorlage zu speichern und einzuf{ue}gen, als Zusatz auf dem bisherigen <<Pausen & Bl{oe}cke>> Schirm.");
        addBullet("Rundung f{ue}r Zeittotale, siehe Einstellungen Seite 2.");
        addBullet("Berichte: Feld 'Sollzeit' auf E3 und E8.");
        addBullet("Ungarische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorHU)+".");
        addBullet("Tschechische {Ue}bersetzung, vielen Dank an "+getString(R.string.translatorCS)+".");

        addVersionHeader("6.01");
        addBullet("Android 5 Lollipop Ger{ae}te umgestellt auf Material Design.");
        addBullet("Berichte: <<Zeit>> Filter hinzugef{ue}gt.");
        addBullet("Statusleiste-Einstellungen: neue Option <<Nach Ausstempeln beibehalten>>.");
        // This is the last call, so the beta channel link ends the list and the 6.01 block has
        // four entries. addBetaVersionLink gets the sentence with its {1} marker and the label
        // "Beta-Tester Kanal".
        addBetaVersionLink("{Oe}ffentlicher {1}.", "Beta-Tester Kanal");
    }
}
