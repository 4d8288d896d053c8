package app.http;

public interface ConnectionSource {

  Connection getConnection();
}
