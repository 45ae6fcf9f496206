/*
 * Lazily builds one shared Hibernate session factory over an in-memory H2 database mapped to
 * Finding, and seeds it with five findings on the first call. Later calls return the same factory
 * without touching the data.
 */
package org.brinorel.qms.example;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * The session factory loader that the dialog XML names: an H2 in-memory database with a few findings.
 */
public class FindingSessionFactory {

    private static SessionFactory sessionFactory;

    /**
     * Synchronized so that two first callers cannot both build and seed the factory.
     */
    public static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            // With hbm2ddl "create" the schema is made when the factory is built, and
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the seeding session
            // closes, so later sessions see the rows.
            sessionFactory = new Configuration().addAnnotatedClass(Finding.class)
                .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:qms;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .buildSessionFactory();
            // Each row is a topic and then a description. The loop below gives the rows ids 1 to 5
            // in this order.
            String[][] rows = { { "Audit", "Supplier audit overdue" },
                { "Quality", "Calibration record missing" },
                { "Safety", "Fire exit blocked" },
                { "Quality", "Batch released without sign-off" },
                { "Owner's Review", "Handover checklist unsigned" } };
            Session session = sessionFactory.openSession();
            session.beginTransaction();
            for (int i = 0; i < rows.length; i++) {
                session.save(new Finding(i + 1, rows[i][0], rows[i][1]));
            }
            session.getTransaction().commit();
            session.close();
        }
        return sessionFactory;
    }
}
