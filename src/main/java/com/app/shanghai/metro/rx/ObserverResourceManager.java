package com.app.shanghai.metro.rx;

public class ObserverResourceManager {
}
